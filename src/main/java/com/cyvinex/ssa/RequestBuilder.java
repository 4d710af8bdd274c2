/*
 * Builds the form-encoded POST body for one Event. build always writes the event's own params.
 * Only Init events also get the system parameters, media id, project, tech, the SUI JSON when it
 * is valid, and the validated custom parameters. Every write goes through
 * DistinctFormEncodingBuilder, where the first value for a key wins. The call order therefore sets
 * precedence: event params first, then system params, fixed fields and custom parameters.
 */
package com.cyvinex.ssa;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

class RequestBuilder {

    @NonNull private Config config;
    @NonNull private final CustomParamValidator validator;
    @NonNull private String version;

    RequestBuilder(@NonNull Config config) {
        this.config = config;
        validator = new CustomParamValidator(config);
        // The version string is computed once, here, from the config given at construction.
        this.version = buildVersion();
    }

    private void addCustomParameters(@NonNull Event event, DistinctFormEncodingBuilder builder) {
        // getNames returns the builder's own set, so adding the five system keys marks them as
        // used in the builder too. The validator is given every name already in the body plus ua,
        // l, r, o and v, whether or not those were sent.
        HashSet<String> initialParams = builder.getNames();
        initialParams.add("ua");
        initialParams.add("l");
        initialParams.add("r");
        initialParams.add("o");
        initialParams.add("v");

        ValidationResult result = validator.validate(event.customParams, initialParams);

        for (Map.Entry<String, Object> entry : result.allowedCustomParams.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // When the validator reports the allowed custom params as not valid, the flag invalid=true
        // is added. Like any other key, it is skipped if a value for invalid was already written.
        if (!result.areAllowedCustomParamsValid) {
            builder.add("invalid", "true");
        }
    }

    private void addParameters(@NonNull Event event, DistinctFormEncodingBuilder builder) {
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    private void addSystemParams(DistinctFormEncodingBuilder builder, SystemInfo systemInfo) {
        if (config.systemParams.useragent)
            builder.add("ua", buildUserAgent(systemInfo));
        if (config.systemParams.lang)
            builder.add("l", systemInfo.languageCode);
        if (config.systemParams.referer)
            builder.add("r", "ssaapp:" + systemInfo.appId);
        if (config.systemParams.os)
            builder.add("o", systemInfo.os);
        if (config.systemParams.version)
            builder.add("v", version);
    }

    private String buildUserAgent(SystemInfo systemInfo) {
        // The user agent joins OS, size and language. For example, Android 13, a 2400 by 1080
        // display and de-ch give "Android 13/2400x1080/de-ch". SystemInfo always puts the longer
        // side first.
        return String.format("%s/%dx%d/%s",
                systemInfo.os,
                systemInfo.displaySize.x,
                systemInfo.displaySize.y,
                systemInfo.languageCode
        );
    }

    private String buildVersion() {
        // The version joins the project version, the fixed agent version and the config version.
        // For example, 2.1 and 3 give "2.1/1.5.5/3", and a missing config field prints as "null".
        return String.format("%s/%s/%s",
                config.projectVersion,
                "1.5.5",
                config.version
        );
    }

    @NonNull
    RequestBody build(@NonNull Event event, @NonNull SystemInfo systemInfo, @NonNull SUI sui) {
        DistinctFormEncodingBuilder builder = new DistinctFormEncodingBuilder();
        addParameters(event, builder);

        // Interrupt events send only their own params: ty, pr, vt, no and, when skipped, sk.
        if (event.type == Event.Type.Init) {
            addSystemParams(builder, systemInfo);
            builder.add("m", event.mediaId)
                    .add("p", config.project)
                    .add("t", config.tech);
            if(sui.isValid()){
                builder.add("cu", sui.getOriginJson());
            }
            addCustomParameters(event, builder);
        }

        return builder.build();
    }

    /**
     * Wraps an OkHttp FormBody.Builder and ignores keys that were already added.
     */
    class DistinctFormEncodingBuilder {
        private FormBody.Builder delegate;
        private HashSet<String> names;

        public DistinctFormEncodingBuilder() {
            delegate = new FormBody.Builder();
            names = new HashSet<>();
        }

        /**
         * A repeated name is ignored without error, so the first value written for a key is the
         * one sent.
         */
        public DistinctFormEncodingBuilder add(String name, String value) {
            if (!names.contains(name)) {
                names.add(name);
                delegate.add(name, value);
            }
            return this;
        }

        public RequestBody build() {
            return delegate.build();
        }

        public HashSet<String> getNames() {
            return names;
        }
    }
}
