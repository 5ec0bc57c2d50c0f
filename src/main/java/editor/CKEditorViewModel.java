package editor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jaltetec.didgah.common.version.ServerUrls;

import app.network.AuthSession;
import app.network.NetworkHandler;
import async.OperationException;

/**
 * Loads a draft's HTML once and keeps it (and what the editor holds later) across re-creations.
 */
public class CKEditorViewModel extends AndroidViewModel {

    public final MutableLiveData<CKEditorEvent> result = new MutableLiveData<>();

    public CKEditorViewModel(Application application, String draftId) {
        super(application);
        new DraftRequest(application, draftId).execute();
    }

    /**
     * GET commonUrl/File/SmartFile/GetSmartHtmlContent?encFileID=...: the draft's HTML as a JSON
     * string.
     */
    private final class DraftRequest extends NetworkHandler<String> {

        private final Application application;
        private final String draftId;

        DraftRequest(Application application, String draftId) {
            super(application);
            this.application = application;
            this.draftId = draftId;
        }

        @Override
        public void fetch() {
            String url = ServerUrls.commonUrl + "/File/SmartFile/GetSmartHtmlContent?encFileID=" + draftId;
            AuthSession.getInstance(application).get(url, String.class, this, this);
        }

        @Override
        public void processData(String content) {
            CKEditorEvent event = new CKEditorEvent();
            event.content = content;
            event.changed = true;
            result.setValue(event);
        }

        @Override
        public void onFailure(Exception exception) {
            CKEditorEvent event = new CKEditorEvent();
            event.exception = new OperationException(exception);
            result.setValue(event);
        }
    }
}
