package com.mivefen.absengo;

public final class R {

    private R() {}

    public static final class color {
        private color() {}

        public static int go_launcher_background = 2131034216;

        public static int hm_launcher_background = 2131034219;

        public static int status_draft_text = 2131035061;

        public static int status_paid_text = 2131035062;

        public static int status_process_text = 2131035063;
    }

    public static final class drawable {
        private drawable() {}

        public static int account_bank = 2131165303;

        public static int activity = 2131165304;

        public static int alpha = 2131165305;

        public static int approve = 2131165306;

        public static int ar_on_you_24px = 2131165307;

        public static int arrow_back = 2131165308;

        public static int arrow_forward = 2131165309;

        public static int banner = 2131165312;

        public static int bca = 2131165313;

        public static int belance = 2131165314;

        public static int bell = 2131165315;

        public static int bg_badge = 2131165316;

        public static int bg_badge_blue_outline = 2131165317;

        public static int bg_badge_green = 2131165318;

        public static int bg_badge_hadir = 2131165319;

        public static int bg_badge_red = 2131165320;

        public static int bg_badge_terlambat = 2131165321;

        public static int bg_badge_version = 2131165322;

        public static int bg_blue_circle = 2131165323;

        public static int bg_blue_circle_soft = 2131165324;

        public static int bg_bottom_nav_white = 2131165325;

        public static int bg_btn_outline_blue = 2131165326;

        public static int bg_button_cuti = 2131165327;

        public static int bg_button_onboarding = 2131165328;

        public static int bg_button_primary = 2131165329;

        public static int bg_button_profile_gradient = 2131165330;

        public static int bg_button_profile_ripple = 2131165331;

        public static int bg_button_rekening_bca = 2131165332;

        public static int bg_camera_profile = 2131165333;

        public static int bg_card_about_gradient = 2131165334;

        public static int bg_card_bank_bca = 2131165335;

        public static int bg_card_list = 2131165336;

        public static int bg_card_maps = 2131165337;

        public static int bg_card_soft = 2131165338;

        public static int bg_card_today = 2131165339;

        public static int bg_card_white = 2131165340;

        public static int bg_card_white_rounded = 2131165341;

        public static int bg_circle_black = 2131165342;

        public static int bg_circle_blue = 2131165343;

        public static int bg_circle_danger = 2131165344;

        public static int bg_circle_info = 2131165345;

        public static int bg_circle_infobca = 2131165346;

        public static int bg_circle_menu = 2131165347;

        public static int bg_circle_success = 2131165348;

        public static int bg_circle_warning = 2131165349;

        public static int bg_circle_white_shadow = 2131165350;

        public static int bg_custom_toast = 2131165351;

        public static int bg_delete_soft = 2131165352;

        public static int bg_dialog_permission = 2131165353;

        public static int bg_dialog_success = 2131165354;

        public static int bg_dot_blue = 2131165355;

        public static int bg_dot_online = 2131165356;

        public static int bg_face_circle = 2131165357;

        public static int bg_filter_box = 2131165358;

        public static int bg_icon_blue = 2131165359;

        public static int bg_icon_calendar = 2131165360;

        public static int bg_icon_info_blue = 2131165361;

        public static int bg_icon_info_green = 2131165362;

        public static int bg_icon_info_purple = 2131165363;

        public static int bg_icon_label_soft = 2131165364;

        public static int bg_indicator_active = 2131165365;

        public static int bg_indicator_inactive = 2131165366;

        public static int bg_info_reimburse = 2131165367;

        public static int bg_info_rekening = 2131165368;

        public static int bg_input_reimburse = 2131165369;

        public static int bg_input_rekening = 2131165370;

        public static int bg_item_first = 2131165371;

        public static int bg_liquid_glass = 2131165372;

        public static int bg_login_button = 2131165373;

        public static int bg_login_input = 2131165374;

        public static int bg_login_screen = 2131165375;

        public static int bg_otp_box = 2131165376;

        public static int bg_payroll_total = 2131165377;

        public static int bg_percent_badge = 2131165378;

        public static int bg_profile_input_card = 2131165379;

        public static int bg_scan_outer = 2131165380;

        public static int bg_search_box = 2131165381;

        public static int bg_segment = 2131165382;

        public static int bg_segment_active = 2131165383;

        public static int bg_shift_blue = 2131165384;

        public static int bg_shift_gray = 2131165385;

        public static int bg_shift_orange = 2131165386;

        public static int bg_shift_purple = 2131165387;

        public static int bg_skeleton = 2131165388;

        public static int bg_skeleton_circle = 2131165389;

        public static int bg_slip_gaji = 2131165390;

        public static int bg_social_item = 2131165391;

        public static int bg_splash_wave = 2131165392;

        public static int bg_status_draft = 2131165393;

        public static int bg_status_paid = 2131165394;

        public static int bg_status_process = 2131165395;

        public static int bg_summary_absensi = 2131165396;

        public static int bg_toast_icon = 2131165397;

        public static int bg_update_profile_screen = 2131165398;

        public static int bg_upload_dashed = 2131165399;

        public static int bg_wave = 2131165400;

        public static int blob_left = 2131165401;

        public static int blob_right = 2131165402;

        public static int button_circle_blue = 2131165413;

        public static int calendar = 2131165414;

        public static int calendar_clock = 2131165415;

        public static int calendar_now = 2131165416;

        public static int camera = 2131165417;

        public static int cancel = 2131165418;

        public static int cards_stack = 2131165419;

        public static int check = 2131165421;

        public static int circle_image = 2131165422;

        public static int circular_progress = 2131165423;

        public static int delete = 2131165443;

        public static int deskribsi = 2131165449;

        public static int digital = 2131165450;

        public static int dots_blue = 2131165451;

        public static int edit = 2131165452;

        public static int exit = 2131165453;

        public static int file_present = 2131165454;

        public static int filter = 2131165455;

        public static int folder = 2131165456;

        public static int go = 2131165457;

        public static int go2 = 2131165458;

        public static int goo = 2131165459;

        public static int gooo = 2131165462;

        public static int hadir = 2131165463;

        public static int hide = 2131165464;

        public static int history = 2131165465;

        public static int hm = 2131165466;

        public static int home_app_logo_24px = 2131165467;

        public static int info = 2131165493;

        public static int info_admin = 2131165494;

        public static int instagram = 2131165495;

        public static int izin = 2131165496;

        public static int link = 2131165497;

        public static int location = 2131165498;

        public static int lock = 2131165499;

        public static int mail = 2131165512;

        public static int menunggu = 2131165525;

        public static int money = 2131165526;

        public static int overtime = 2131165586;

        public static int password = 2131165587;

        public static int plane = 2131165589;

        public static int profiles = 2131165591;

        public static int refresh = 2131165592;

        public static int satu = 2131165594;

        public static int schedule = 2131165595;

        public static int search = 2131165596;

        public static int settings = 2131165597;

        public static int settings_account = 2131165598;

        public static int shield = 2131165601;

        public static int show = 2131165602;

        public static int sunny = 2131165603;

        public static int tag = 2131165604;

        public static int totalwaktu = 2131165608;

        public static int upload = 2131165610;

        public static int user_profile = 2131165611;

        public static int usr = 2131165612;

        public static int waktumulai = 2131165613;

        public static int waktuselesai = 2131165614;

        public static int wallet = 2131165615;
    }

    public static final class font {
        private font() {}

        public static int inter_bold = 2131230720;

        public static int inter_medium = 2131230721;

        public static int inter_reqular = 2131230722;

        public static int inter_semibold = 2131230723;

        public static int poppins_bold = 2131230724;

        public static int poppins_medium = 2131230725;

        public static int poppins_regular = 2131230726;

        public static int poppins_semibold = 2131230727;
    }

    public static final class id {
        private id() {}

        public static int appBar = 2131296340;

        public static int bottomArea = 2131296361;

        public static int bottomNav = 2131296362;

        public static int bottomNavWrapper = 2131296363;

        public static int btnAktivitas = 2131296369;

        public static int btnBack = 2131296370;

        public static int btnBatal = 2131296371;

        public static int btnCalendar = 2131296372;

        public static int btnCuti = 2131296373;

        public static int btnDeleteFile = 2131296374;

        public static int btnEdit = 2131296375;

        public static int btnEditPhoto = 2131296376;

        public static int btnEdite = 2131296377;

        public static int btnEmail = 2131296378;

        public static int btnFace = 2131296379;

        public static int btnFilter = 2131296380;

        public static int btnInstagram = 2131296381;

        public static int btnIzinkan = 2131296382;

        public static int btnJadwal = 2131296383;

        public static int btnKirim = 2131296384;

        public static int btnKirimCuti = 2131296385;

        public static int btnKirimLembur = 2131296386;

        public static int btnLembur = 2131296387;

        public static int btnLogin = 2131296388;

        public static int btnLogout = 2131296389;

        public static int btnMaps = 2131296390;

        public static int btnNext = 2131296391;

        public static int btnNotif = 2131296392;

        public static int btnOkSuccess = 2131296393;

        public static int btnOpenSetting = 2131296394;

        public static int btnPassword = 2131296395;

        public static int btnRefresh = 2131296396;

        public static int btnRegisterAgain = 2131296397;

        public static int btnReimburse = 2131296398;

        public static int btnRek = 2131296399;

        public static int btnRiwayat = 2131296400;

        public static int btnScan = 2131296401;

        public static int btnSettings = 2131296402;

        public static int btnShowPassword = 2131296403;

        public static int btnSimpan = 2131296404;

        public static int btnSimpanRekening = 2131296405;

        public static int btnSkip = 2131296406;

        public static int btnSlip = 2131296407;

        public static int btnTentang = 2131296408;

        public static int btnUbahTanggal = 2131296409;

        public static int btnUpload = 2131296410;

        public static int cameraContainer = 2131296419;

        public static int cardInfo = 2131296421;

        public static int cardSecurity = 2131296422;

        public static int cardSocial = 2131296423;

        public static int circleBg = 2131296436;

        public static int circularProgress = 2131296438;

        public static int collapseToolbar = 2131296445;

        public static int dotUnread = 2131296485;

        public static int edtConfirmPassword = 2131296502;

        public static int edtEmail = 2131296503;

        public static int edtNamaPemilik = 2131296504;

        public static int edtNomorRekening = 2131296505;

        public static int edtOtp = 2131296506;

        public static int edtPassword = 2131296507;

        public static int edtSearch = 2131296508;

        public static int etAlasan = 2131296518;

        public static int etAlasanLembur = 2131296519;

        public static int etDeskripsi = 2131296520;

        public static int etEmail = 2131296521;

        public static int etJabatan = 2131296522;

        public static int etJumlah = 2131296523;

        public static int etNama = 2131296524;

        public static int filterContainer = 2131296536;

        public static int filterIndicator = 2131296537;

        public static int headerAbsensi = 2131296560;

        public static int headerLarge = 2131296561;

        public static int headerLayout = 2131296562;

        public static int iconWrapper = 2131296573;

        public static int imgBanner = 2131296580;

        public static int imgFoto = 2131296581;

        public static int imgIcon = 2131296582;

        public static int imgLogo = 2131296583;

        public static int imgProfile = 2131296584;

        public static int imgSuccess = 2131296585;

        public static int imgToastIcon = 2131296586;

        public static int jabatan = 2131296596;

        public static int layoutContent = 2131296601;

        public static int layoutContentAbsensi = 2131296602;

        public static int layoutDeveloperWarning = 2131296603;

        public static int layoutEmail = 2131296604;

        public static int layoutFile = 2131296605;

        public static int layoutIndicators = 2131296606;

        public static int layoutJadwal = 2131296607;

        public static int layoutJamMulai = 2131296608;

        public static int layoutJamSelesai = 2131296609;

        public static int layoutJenis = 2131296610;

        public static int layoutJenisCuti = 2131296611;

        public static int layoutOtp = 2131296612;

        public static int layoutPassword = 2131296613;

        public static int layoutRiwayatAbsensi = 2131296614;

        public static int layoutTanggal = 2131296615;

        public static int layoutTanggalLembur = 2131296616;

        public static int layoutTanggalMulai = 2131296617;

        public static int layoutTanggalSelesai = 2131296618;

        public static int lottieCheck = 2131296629;

        public static int lottieOnboarding = 2131296630;

        public static int lottieRefresh = 2131296631;

        public static int lottieSuccess = 2131296632;

        public static int lottieWarning = 2131296633;

        public static int mapView = 2131296636;

        public static int nama = 2131296695;

        public static int navBeranda = 2131296696;

        public static int otpBox1 = 2131296738;

        public static int otpBox2 = 2131296739;

        public static int otpBox3 = 2131296740;

        public static int otpBox4 = 2131296741;

        public static int otpBox5 = 2131296742;

        public static int otpBox6 = 2131296743;

        public static int otpInputContainer = 2131296744;

        public static int previewView = 2131296765;

        public static int progressBar = 2131296766;

        public static int rvAktivitas = 2131296785;

        public static int rvNotifikasi = 2131296786;

        public static int scanLine = 2131296791;

        public static int scrollContent = 2131296794;

        public static int scrollView = 2131296797;

        public static int shimmerCardAbsensi = 2131296814;

        public static int shimmerLayout = 2131296815;

        public static int swipeRefresh = 2131296854;

        public static int tabBulanIni = 2131296855;

        public static int tabMingguIni = 2131296856;

        public static int toastRoot = 2131296893;

        public static int toolbar = 2131296895;

        public static int txtAdmin = 2131296912;

        public static int txtBulanFilter = 2131296913;

        public static int txtBulanSummary = 2131296914;

        public static int txtCariTanggal = 2131296915;

        public static int txtCounter = 2131296916;

        public static int txtCuti = 2131296917;

        public static int txtDescription = 2131296918;

        public static int txtDialogTitle = 2131296919;

        public static int txtEmpty = 2131296920;

        public static int txtFileName = 2131296921;

        public static int txtFileSize = 2131296922;

        public static int txtForgotPassword = 2131296923;

        public static int txtGajiBersih = 2131296924;

        public static int txtGajiPokok = 2131296925;

        public static int txtHadir = 2131296926;

        public static int txtHari = 2131296927;

        public static int txtHariDibayar = 2131296928;

        public static int txtHariIni = 2131296929;

        public static int txtHariKerja = 2131296930;

        public static int txtIzin = 2131296931;

        public static int txtJabatan = 2131296932;

        public static int txtJam = 2131296933;

        public static int txtJamKerjaToday = 2131296934;

        public static int txtJamMasuk = 2131296935;

        public static int txtJamMulai = 2131296936;

        public static int txtJamPulang = 2131296937;

        public static int txtJamSelesai = 2131296938;

        public static int txtJamShift = 2131296939;

        public static int txtJenis = 2131296940;

        public static int txtJenisAbsen = 2131296941;

        public static int txtJenisCuti = 2131296942;

        public static int txtJudul = 2131296943;

        public static int txtJumlahAbsensi = 2131296944;

        public static int txtLogo = 2131296945;

        public static int txtLokasi = 2131296946;

        public static int txtLokasiToday = 2131296947;

        public static int txtMetode = 2131296948;

        public static int txtNama = 2131296949;

        public static int txtNip = 2131296950;

        public static int txtNotifCount = 2131296951;

        public static int txtPercent = 2131296952;

        public static int txtPeriode = 2131296953;

        public static int txtPesan = 2131296954;

        public static int txtPotonganAbsen = 2131296955;

        public static int txtPotonganTerlambat = 2131296956;

        public static int txtRadius = 2131296957;

        public static int txtShift = 2131296958;

        public static int txtShiftToday = 2131296959;

        public static int txtSort = 2131296960;

        public static int txtStatus = 2131296961;

        public static int txtStatusShift = 2131296962;

        public static int txtSubStatus = 2131296963;

        public static int txtSubtitle = 2131296964;

        public static int txtSuccessMessage = 2131296965;

        public static int txtTanggal = 2131296966;

        public static int txtTanggalDibayar = 2131296967;

        public static int txtTanggalHariIni = 2131296968;

        public static int txtTanggalLembur = 2131296969;

        public static int txtTanggalMulai = 2131296970;

        public static int txtTanggalSelesai = 2131296971;

        public static int txtTerlambat = 2131296972;

        public static int txtTitle = 2131296973;

        public static int txtToastMessage = 2131296974;

        public static int txtToolbarTitle = 2131296975;

        public static int txtTotalAlpha = 2131296976;

        public static int txtTotalCuti = 2131296977;

        public static int txtTotalDurasi = 2131296978;

        public static int txtTotalHadir = 2131296979;

        public static int txtTotalHari = 2131296980;

        public static int txtTotalHariSummary = 2131296981;

        public static int txtTotalIzin = 2131296982;

        public static int txtTotalPendapatan = 2131296983;

        public static int txtTotalPotongan = 2131296984;

        public static int txtTunjangan = 2131296985;

        public static int txtUangMakan = 2131296986;

        public static int txtVersion = 2131296987;

        public static int viewPager = 2131296995;
    }

    public static final class layout {
        private layout() {}

        public static int activity_aktivitas = 2131492892;

        public static int activity_developer_warning = 2131492893;

        public static int activity_edit_profile = 2131492894;

        public static int activity_face_register = 2131492895;

        public static int activity_jadwal_kerja = 2131492896;

        public static int activity_lembur = 2131492897;

        public static int activity_login = 2131492898;

        public static int activity_main = 2131492899;

        public static int activity_maps_lokasi = 2131492900;

        public static int activity_notifikasi = 2131492901;

        public static int activity_onboarding = 2131492902;

        public static int activity_pengajuan_cuti = 2131492903;

        public static int activity_reimburse = 2131492904;

        public static int activity_rekening = 2131492905;

        public static int activity_riwayat_absensi = 2131492906;

        public static int activity_setting = 2131492907;

        public static int activity_slip_gaji = 2131492908;

        public static int activity_splash = 2131492909;

        public static int activity_take_absensi = 2131492910;

        public static int activity_tentang = 2131492911;

        public static int activity_ubah_password = 2131492912;

        public static int dialog_camera_permission = 2131492930;

        public static int dialog_notallowed_absen = 2131492931;

        public static int dialog_success = 2131492932;

        public static int item_aktivitas_absensi = 2131492935;

        public static int item_carousel = 2131492936;

        public static int item_notifikasi = 2131492937;

        public static int item_onboarding = 2131492938;

        public static int layout_custom_toast = 2131492939;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int go_launcher = 2131623936;

        public static int go_launcher_foreground = 2131623937;

        public static int go_launcher_round = 2131623938;

        public static int hm_launcher = 2131623939;

        public static int hm_launcher_foreground = 2131623940;

        public static int hm_launcher_round = 2131623941;
    }

    public static final class raw {
        private raw() {}

        public static int load = 2131755010;

        public static int not = 2131755011;

        public static int sent = 2131755012;

        public static int successtwo = 2131755013;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820574;

        public static int gcm_defaultSenderId = 2131820644;

        public static int google_api_key = 2131820645;

        public static int google_app_id = 2131820646;

        public static int google_crash_reporting_api_key = 2131820647;

        public static int google_storage_bucket = 2131820648;

        public static int project_id = 2131820772;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_AbsenGo = 2131886154;

        public static int BigRoundedCard = 2131886371;

        public static int MyCard = 2131886401;

        public static int OtpBoxStyle = 2131886402;

        public static int PayrollSummaryCard = 2131886403;

        public static int PayrollSummaryLabel = 2131886404;

        public static int PayrollSummaryValue = 2131886405;

        public static int RoundedBanner = 2131886420;

        public static int SlipCard = 2131886529;

        public static int SlipDivider = 2131886530;

        public static int SlipDividerStrong = 2131886531;

        public static int SlipLabel = 2131886532;

        public static int SlipLabelBold = 2131886533;

        public static int SlipModernRow = 2131886534;

        public static int SlipSectionTitle = 2131886535;

        public static int SlipValue = 2131886536;

        public static int SlipValueDanger = 2131886537;

        public static int SlipValueDangerBold = 2131886538;

        public static int SlipValueSuccess = 2131886539;

        public static int Theme_AbsenGo = 2131886690;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;
    }
}
