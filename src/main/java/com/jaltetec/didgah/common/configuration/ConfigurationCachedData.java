/*
 * Turns raw cached model data back into app-level values; the dataType given at construction
 * decides how the Object passed to parseData is cast and converted. Index 0 wraps a file type
 * validation model and 1 turns a string array of roles into a list. Indexes 2 through 5 collect
 * priority, software, staff and staff group model arrays through UiUtils.collectArrayResults. Any
 * other value treats the data as signature models.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.FileTypeValidationInfoModel;
import com.jaltetec.didgah.common.configuration.model.PriorityModel;
import com.jaltetec.didgah.common.configuration.model.SoftwareModel;
import com.jaltetec.didgah.common.configuration.model.StaffGroupModel;
import com.jaltetec.didgah.common.configuration.model.StaffModel;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import java.util.Arrays;

import app.ui.UiUtils;

public final class ConfigurationCachedData extends ClientCachedData {

    /**
     * Fixed per instance, and any value outside 0 to 5 falls to the signature case, so it must
     * agree with the model class given to the superclass or the cast in parseData throws
     * ClassCastException.
     */
    public final int dataType;

    public ConfigurationCachedData(ClientCachedDataModel clientCachedDataModel, Class cachedDataModelClazz, int dataType) {
        super(clientCachedDataModel, cachedDataModelClazz);

        this.dataType = dataType;
    }

    @Override
    public final Object parseData(Object data) {
        // dataType selects which model type the cached data holds
        switch (this.dataType) {
            case 0:
                FileTypeValidationInfoModel fileTypeValidationInfoModel = (FileTypeValidationInfoModel) data;
                // A null model yields null rather than an empty wrapper, so callers must handle a
                // missing result.
                return fileTypeValidationInfoModel != null ? new FileTypeValidationInfo(fileTypeValidationInfoModel) : null;

            case 1:
                String[] roles = (String[]) data;
                // Arrays.asList returns a fixed-size list backed by the array, so adding or
                // removing roles later throws UnsupportedOperationException.
                return roles != null ? Arrays.asList(roles) : null;

            case 2:
                PriorityModel[] priorityModels = (PriorityModel[]) data;
                return priorityModels != null ? UiUtils.collectArrayResults(priorityModels) : null;

            case 3:
                SoftwareModel[] softwareModels = (SoftwareModel[]) data;
                return softwareModels != null ? UiUtils.collectArrayResults(softwareModels) : null;

            case 4:
                StaffModel[] staffModels = (StaffModel[]) data;
                return staffModels != null ? UiUtils.collectArrayResults(staffModels) : null;

            case 5:
                StaffGroupModel[] staffGroupModels = (StaffGroupModel[]) data;
                return staffGroupModels != null ? UiUtils.collectArrayResults(staffGroupModels) : null;

            default: {
                SignatureModel[] signatureModels = (SignatureModel[]) data;
                return UiUtils.collectArrayResults(signatureModels);
            }
        }
    }
}
