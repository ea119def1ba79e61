package cn.cyrodor.minivideo;

import org.lorsanex.footstone.App;
import org.lorsanex.footstone.BaseApplication;
import org.lorsanex.footstone.log.Logger;

/**
 * 应用入口：框架的启动交给 {@link BaseApplication}
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (App.isDebug()) {
            Logger.plant(new Logger.DebugTree());
        }
    }
}
