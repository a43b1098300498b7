/*
 * Contract for a push-service implementation: setting and deleting an alias for a context, plus a
 * nested configuration initializer.
 */
package com.aldemex.fxj.fxjlibrary.agent;

import android.content.Context;

public interface IPushAgent {
    void setAlias(Context context, String alias);

    void deleteAlias(Context context);

    interface PushConfig {
        void initConfig(Context context);
    }
}
