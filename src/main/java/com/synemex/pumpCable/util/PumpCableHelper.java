/*
 * Holds shared constants: preference and request keys, label text for the calculation inputs,
 * analytics event names, and the policy type strings that PolicyFragment switches on. Apart from
 * the policy types, every field is a mutable static; only the policy types are final, which lets
 * them serve as switch case labels.
 */
package com.synemex.pumpCable.util;

public class PumpCableHelper {
    public static String DIRECT_BURIED_STRING = "directBuried";
    public static String INSTALLATION_OPTION_STRING = "installationOption";
    public static String INSTALLATION_STRING = "installation";
    public static String MEASUREMENT_METHOD_STRING = "measurementMethod";
    public static String PVC_CONDUIT_STRING = "pvcConduit";
    public static String SINGLE_STRING = "single phase";
    public static String SIZE_WIRE_STRING = "sizeWire";
    public static String STEEL_CONDUIT_STRING = "steelConduit";
    public static String THREE_STRING = "three phase";
    public static String VERIFY_INSTALL_LENGTH_STRING = "verifyInstallLength";

    /**
     * A boxed Double that starts at zero; because it is not final, any code can reassign it.
     */
    public static Double NEC_AMPS = 0.00;

    public static String phase = "Phase";
    public static String voltage = "Voltage (Volts)";
    public static String maxVoltageDrop = "Max Voltage Drop (%)";
    public static String horsepower = "Horsepower";
    public static String installedCableLength = "Installed Cable Length";
    public static String wireSize = "Wire Size";

    public static String SHRINK = "shrink";
    public static String GROW = "grow";

    public static String USER_AGREEMENT_KEY = "userAgreementKey";
    public static String PREFERENCES_NAME = "vdPrefs";

    /**
     * Request codes for activity results; distinct values let a result handler tell the three
     * flows apart.
     */
    public static int SUPPORT_MESSAGE_REQUEST_CODE = 10;
    public static int SUBSCRIBE_REQUEST_CODE = 20;
    public static int SEND_RESULTS_REQUEST_CODE = 30;

    /**
     * Empty; calling it has no effect.
     */
    public static void init() {


    }

    public static String SUPPORT_EMAIL_ADDRESS = "support@acme.example";

    /**
     * Category and action strings that fit the category and action parameters of
     * SynemexFragment.sendEvent.
     */
    public static String APP_EVENT = "App Event";
    public static String APP_SEND_RESULT_ACTION = "Results Sent Action";
    public static String APP_VIEW_ABOUT_ACTION = "About Action";
    public static String APP_VIEW_LICENSE_AGREEMENT_ACTION = "View License Agreement Action";
    public static String APP_VIEW_PRIVACY_POLICY_ACTION = "View Privacy Policy Action";
    public static String APP_USER_AGREEMENT_AGREE_ACTION = "User Agreement Agree Action";
    public static String APP_USER_AGREEMENT_DISAGREE_ACTION = "User Agreement Disagree Action";

    public static String MENU_EVENT = "Menu Event";
    public static String MENU_SUPPORT_CENTER_MESSAGE_ACTION = "Support Center Message Action";
    public static String MENU_RATE_US_ACTION = "Rate Us Action";
    public static String MENU_SUBSCRIBE_ACTION = "Subscribe Action";
    public static String MENU_TRY_PRO_VOLTAGE_DROP_ACTION = "Try Pro Voltage Drop Action";
    public static String MENU_FIND_MORE_SYNEMEX_APPS_ACTION = "Find More Acme Apps Action";


    /**
     * The first three values double as HTML file names, loaded from assets or files/legal; the
     * last two are only switch keys for remote pages.
     */
    public static final String POLICY_TYPE_ABOUT = "about.html";
    public static final String POLICY_TYPE_PRIVACY = "privacypolicy.html";
    public static final String POLICY_TYPE_LICENSE = "license.html";
    public static final String POLICY_TYPE_LEARNMORE = "learnMore";
    public static final String POLICY_TYPE_CONTACT_US = "contact-us";

}
