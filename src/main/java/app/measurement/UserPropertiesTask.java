/*
 * Fetches user properties from a connected measurement service in one of two modes, fixed by the
 * constructor used. Mode 0 converts the returned properties into a Bundle and hands it to the
 * core's user-property sink, even when the service is missing or the call fails. Mode 1 stores the
 * raw list in an AtomicReference while holding its monitor, stores an empty list on failure, and
 * notifies the reference when done. In both modes a successful call is reported through
 * onServiceCalled.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {

    /**
     * 0 selects the Bundle mode and 1 the AtomicReference mode; run treats any value other than 0
     * as mode 1.
     */
    public final int taskType;
    /**
     * Holds either the result holder passed to the sink or the AtomicReference, cast back
     * according to taskType.
     */
    public final Object resultHolder;
    public final String packageName;
    public final zzr request;
    public final boolean includeSystemProperties;
    public final MeasurementImpl measurementImpl;
    public final String propertyName;

    public UserPropertiesTask(MeasurementImpl measurementImpl, String packageName, String propertyName, zzr request, boolean includeSystemProperties, com.google.android.gms.internal.measurement.n0_2 resultHolder) {
        this.taskType = 0;
        this.packageName = packageName;
        this.propertyName = propertyName;
        this.request = request;
        this.includeSystemProperties = includeSystemProperties;
        this.resultHolder = resultHolder;
        this.measurementImpl = measurementImpl;
    }

    public UserPropertiesTask(MeasurementImpl measurementImpl, AtomicReference resultHolder, String packageName, String propertyName, zzr request, boolean includeSystemProperties) {
        this.taskType = 1;
        this.resultHolder = resultHolder;
        this.packageName = packageName;
        this.propertyName = propertyName;
        this.request = request;
        this.includeSystemProperties = includeSystemProperties;
        this.measurementImpl = measurementImpl;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                String propertyName = this.propertyName;
                String packageName = this.packageName;
                com.google.android.gms.internal.measurement.n0_2 resultHolder = (com.google.android.gms.internal.measurement.n0_2) this.resultHolder;
                MeasurementImpl measurementImpl = this.measurementImpl;
                Bundle bundle = new Bundle();
                try {
                    MeasurementService service = measurementImpl.service;
                    // Returning here still runs the finally block, so the sink receives the empty
                    // bundle created above.
                    if (service == null) {
                        MeasurementLogger logger = ((MeasurementCore) measurementImpl.core).logger;
                        MeasurementCore.checkInitialized(logger);
                        logger.errorLog.log(packageName, propertyName, "Failed to get user properties; not connected to service");
                        return;
                    }

                    zzr request = this.request;
                    List userProperties = service.getUserProperties(packageName, propertyName, this.includeSystemProperties, request);

                    Bundle properties = new Bundle();
                    if (userProperties != null) {
                        // Each property contributes at most one typed entry, preferring its
                        // string, then its long, then its double value. For example, a property
                        // with both a string and a long is stored as a string, and one with all
                        // three null is left out.
                        for (Object item : userProperties) {
                            zzpl property = (zzpl) item;
                            String value = property.s;
                            String name = property.p;
                            if (value != null) {
                                properties.putString(name, value);
                            } else {
                                Long longValue = property.r;
                                if (longValue != null) {
                                    properties.putLong(name, longValue.longValue());
                                } else {
                                    Double doubleValue = property.u;
                                    if (doubleValue != null) {
                                        properties.putDouble(name, doubleValue.doubleValue());
                                    }
                                }
                            }
                        }
                    }

                    // From here on the collected properties are delivered, also on failure
                    bundle = properties;
                    measurementImpl.onServiceCalled();
                } catch (RemoteException e) {
                    MeasurementLogger logger = ((MeasurementCore) measurementImpl.core).logger;
                    MeasurementCore.checkInitialized(logger);
                    logger.errorLog.log(packageName, e, "Failed to get user properties; remote exception");
                } finally {
                    // The sink is called on every path through this mode: success, no service, or
                    // remote failure.
                    UserPropertySink sink = ((MeasurementCore) measurementImpl.core).userPropertySink;
                    MeasurementCore.checkNotNull(sink);
                    sink.sendBundle(resultHolder, bundle);
                }
                return;
            }

            default: {
                AtomicReference resultHelper = (AtomicReference) this.resultHolder;
                // notify in the finally block requires holding this monitor. A thread waiting on
                // the same reference can proceed only after the value has been set and this block
                // has exited.
                synchronized (resultHelper) {
                    try {
                        MeasurementImpl measurementImpl = this.measurementImpl;
                        MeasurementService service = measurementImpl.service;
                        if (service != null) {
                            String appId = null;
                            if (TextUtils.isEmpty(null)) {
                                zzr request = this.request;
                                List userProperties = service.getUserProperties(this.packageName, this.propertyName, this.includeSystemProperties, request);
                                resultHelper.set(userProperties);
                            } else {
                                resultHelper.set(service.getAppUserProperties(appId, this.packageName, this.propertyName, this.includeSystemProperties));
                            }
                            measurementImpl.onServiceCalled();
                            return;
                        }

                        MeasurementLogger logger = ((MeasurementCore) measurementImpl.core).logger;
                        MeasurementCore.checkInitialized(logger);
                        logger.errorLog.logFormatted("(legacy) Failed to get user properties; not connected to service", null, this.packageName, this.propertyName);
                        // Without a service the reference gets an empty list, so a waiter sees a
                        // list rather than no value.
                        resultHelper.set(Collections.EMPTY_LIST);
                        return;
                    } catch (RemoteException e) {
                        // A remote failure also stores an empty list before the notify in finally.
                        MeasurementImpl measurementImpl = this.measurementImpl;
                        MeasurementLogger logger = ((MeasurementCore) measurementImpl.core).logger;
                        MeasurementCore.checkInitialized(logger);
                        logger.errorLog.logFormatted("(legacy) Failed to get user properties; remote exception", null, this.packageName, e);
                        ((AtomicReference) this.resultHolder).set(Collections.EMPTY_LIST);
                        return;
                    } finally {
                        ((AtomicReference) this.resultHolder).notify();
                    }
                }
            }
        }
    }
}
