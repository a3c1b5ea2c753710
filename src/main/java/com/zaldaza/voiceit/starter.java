package com.zaldaza.voiceit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * The starter service module: the process start-up, run once before the first activity or service
 * goes on. It reads the settings, opens the favourites database and starts the licence check.
 */
public class starter {
    public static BA processBA;
    public static String _productid = "";
    /** True once the store has answered the licence check. */
    public static boolean _licencechecked = false;

    public static String _process_globals() throws Exception {
        _productid = "pro_upgrade";
        _licencechecked = false;
        return "";
    }

    public static String _service_create() throws Exception {
        voiceit._syncsettings(processBA, Common.False);
        voiceit.favorites.Initialize();
        voiceit.openDatabase(processBA);
        playstore._initbilling(processBA, _productid);
        voiceit.isProLicensed = playstore._licensed;
        playstore._billingmanager.Initialize(processBA, "InAppBill", "");
        return "";
    }

    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        return "";
    }

    public static String _inappbill_billingsupported(boolean _supported, String _message) throws Exception {
        playstore._inappbill_billingsupported(processBA, _supported, _message);
        if (_supported == Common.False)
            _licencedone();
        return "";
    }

    public static String _inappbill_ownedproducts(boolean _success, Map _products) throws Exception {
        if (playstore._inappbill_ownedproducts(processBA, _success, _products))
            voiceit.isProLicensed = Common.True;
        _licencedone();
        return "";
    }

    public static String _inappbill_purchasecompleted(boolean _success, BillingManager3.Prchase _p) throws Exception {
        if (playstore._inappbill_purchasecompleted(processBA, _success, _p))
            voiceit.isProLicensed = Common.True;
        return "";
    }

    /** The store has answered: main stops its progress ring. */
    public static String _licencedone() throws Exception {
        _licencechecked = Common.True;
        Common.CallSub(processBA, main.getObject(), "LicenceChecked");
        return "";
    }
}
