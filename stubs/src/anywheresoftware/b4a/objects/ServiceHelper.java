// Stand-in for B4A's runtime (anywheresoftware.b4a): the service helper and the starter, the
// process start-up (module "starter") that runs once before the first activity or service goes on.
package anywheresoftware.b4a.objects;

import android.app.Service;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    public static class StarterHelper {
        public static boolean started;

        /**
         * Runs the process globals of every module (main.initializeProcessGlobals), then the starter
         * module's Service_Create and Service_Start, once per process.
         */
        public static void runStarter() throws Exception {
            if (started)
                return;
            started = true;
            String pkg = BA.applicationContext.getPackageName();
            Class.forName(pkg + ".main").getMethod("initializeProcessGlobals").invoke(null);
            Class<?> starter = Class.forName(pkg + ".starter");
            BA ba = new BA(BA.applicationContext, null, null, pkg, starter.getName());
            ba.loadHtSubs(starter);
            starter.getField("processBA").set(null, ba);
            ba.setActivityPaused(false);
            ba.raiseEvent(null, "service_create");
            ba.raiseEvent(null, "service_start", new IntentWrapper());
        }

        public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean alwaysFalse) {
            return start();
        }

        public static boolean startFromServiceCreate(BA ba, boolean alwaysFalse) {
            return start();
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            start();
            handleStart.run();
            return true;
        }

        private static boolean start() {
            try {
                runStarter();
            } catch (Exception e) {
                throw BA.rethrow(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
            }
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }
    }
}
