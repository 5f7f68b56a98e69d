package apmconfig;

import crashsettings.CrashSettings;

/** Whether crashes are forced through APM reporting (setting npth_force_apm_crash). */
public final class ApmCrashConfig {
    public static boolean forceApmCrash() {
        return CrashSettings.getInt("custom_event_settings", "npth_simple_setting", "npth_force_apm_crash") == 1;
    }
}
