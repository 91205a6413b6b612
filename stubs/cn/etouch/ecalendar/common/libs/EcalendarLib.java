// Stand-in for the in-house native library EcalendarLib. Its doTheSecrypt decodes strings the app
// keeps hidden; this stand-in decodes nothing: it returns its input unchanged.
package cn.etouch.ecalendar.common.libs;

public class EcalendarLib {
    private static final EcalendarLib INSTANCE = new EcalendarLib();

    public static EcalendarLib getInstance() {
        return INSTANCE;
    }

    public String doTheSecrypt(String data, int type) {
        return data;
    }
}
