/*
 * Caches command lists per mobile module and fetches the missing ones by walking an array of
 * requests in order. The instance getAccessCodes looks at one request at a time. If that module's
 * commands are cached and usable, it moves on to the next index. If not, it starts a task, handing
 * it this object, the whole array, the current index and the callback. Once the last request is
 * satisfied, the callback receives this object.
 */
package com.jaltetec.didgah.common.configuration;

import subscription.SubscriptionType;

import android.content.Context;

import com.jaltetec.didgah.common.version.MobileModuleId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessCode implements Serializable {

    /**
     * Created on the first add, so it is null until then.
     */
    public Map<MobileModuleId, MobileCommands> commands;

    public void add(List<MobileCommand> commands, MobileModuleId mobileModuleId, boolean converted) {
        if (this.commands == null)
            this.commands = new HashMap<>();

        // A null list is stored as an empty one, so a module that was added is found as cached
        // afterwards; a second add for the same module replaces the first.
        this.commands.put(mobileModuleId, commands != null ? new MobileCommands(commands, converted) : new MobileCommands(new ArrayList<MobileCommand>(), converted));
    }

    /**
     * Returns null for a null list. Each code becomes a command with a null second value and
     * STANDARD subscription, and a null element fails when it is unboxed.
     */
    public List<MobileCommand> convertToCommands(List<Integer> codes) {
        if (codes == null)
            return null;

        List<MobileCommand> commands = new ArrayList<>();
        for (int code : codes) {
            commands.add(new MobileCommand(code, null, SubscriptionType.STANDARD));
        }
        return commands;
    }

    public MobileCommands getAccessCodes(MobileModuleId mobileModuleId) {
        if (this.commands != null)
            return this.commands.get(mobileModuleId);
        return null;
    }

    public static void getAccessCodes(int id, Context context, Configuration.ConfigurationCallback configurationCallback, AccessCodeRequest[] accessCodeRequests, AccessCode accessCode) {
        // With no cache passed in, a fresh empty one is used, so the first request always starts a
        // task.
        if (accessCode == null)
            accessCode = new AccessCode();
        accessCode.getAccessCodes(id, context, configurationCallback, accessCodeRequests, 0);
    }

    public void getAccessCodes(int id, Context context, Configuration.ConfigurationCallback configurationCallback, AccessCodeRequest[] accessCodeRequests, int index) {
        // Index 0 must exist, so an empty request array fails here.
        AccessCodeRequest accessCodeRequest = accessCodeRequests[index];
        MobileCommands commands = this.getAccessCodes(accessCodeRequest.module);
        // Not cached means not ready. Cached with converted true while the request sets useCommand
        // means not ready either, and the commands are fetched again by CommandAccessCodeTask.
        // Cached with converted false is ready.
        boolean ready = commands != null && !(commands.converted && accessCodeRequest.useCommand);
        if (!ready) {
            if (accessCodeRequest.useCommand)
                new CommandAccessCodeTask(this, context, context, accessCodeRequest, index, accessCodeRequests, id, configurationCallback).execute();
            else
                new AccessCodeTask(this, context, context, accessCodeRequest, index, accessCodeRequests, id, configurationCallback).execute();
        } else if (index < accessCodeRequests.length - 1) {
            // Cached modules are skipped one by one without starting any task.
            this.getAccessCodes(id, context, configurationCallback, accessCodeRequests, index + 1);
        } else
            configurationCallback.onAccessCodesFetched(id, this);
    }

    public static class AccessCodeRequest {

        public MobileModuleId module;
        public String url;
        /**
         * Left false by the two-argument constructor, which sends a missing module to
         * AccessCodeTask.
         */
        public boolean useCommand;

        public AccessCodeRequest(MobileModuleId module, String url) {
            this.module = module;
            this.url = url;
        }

        public AccessCodeRequest(MobileModuleId module, String url, boolean useCommand) {
            this.module = module;
            this.url = url;
            this.useCommand = useCommand;
        }
    }
}
