package cz.dorvezo.softphone.cloudphone;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int crashlyticsAvailable = 2131034114;

        private bool() {
        }
    }

    public static final class color {
        public static final int splash_background_color = 2131100057;

        private color() {
        }
    }

    public static final class drawable {
        public static final int icon_notification = 2131231462;
        public static final int login_input = 2131231490;
        public static final int login_logo = 2131231491;
        public static final int login_scan = 2131231492;
        public static final int splash_logo = 2131231582;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int icon = 2131623936;
        public static final int icon_background = 2131623937;
        public static final int icon_foreground = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820777;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131821230;
        public static final int default_web_client_id = 2131821391;
        public static final int firebase_database_url = 2131821629;
        public static final int gcm_defaultSenderId = 2131821763;
        public static final int google_api_key = 2131821769;
        public static final int google_app_id = 2131821770;
        public static final int google_crash_reporting_api_key = 2131821778;
        public static final int google_map_key = 2131821779;
        public static final int google_storage_bucket = 2131821780;
        public static final int privacy_policy_link = 2131822560;
        public static final int project_id = 2131822565;
        public static final int release_secret = 2131822664;

        private string() {
        }
    }

    public static final class style {
        public static final int SplashTheme = 2131886563;

        private style() {
        }
    }

    public static final class xml {
        public static final int supported_schemes = 2132017160;

        private xml() {
        }
    }
}
