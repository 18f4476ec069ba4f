import static org.junit.Assert.assertFalse;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JApplet;

import org.junit.Test;

/**
 * The applets as an applet host drives them: init with the project's root as code base, then
 * destroy when the page is left.
 */
@SuppressWarnings("deprecation")
public class XPoolAppletsTest {

    // answers what init asks of its host: the code base, and images from it
    static void initInHost(JApplet applet) throws Exception {

        URL codeBase = new File(".").toURI().toURL();
        Object host = Proxy.newProxyInstance(XPoolAppletsTest.class.getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCodeBase": return codeBase;
                        case "getAppletContext": return proxy;
                        case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
                        default: return null;
                    }
                });
        applet.setStub((AppletStub) host);
        applet.init();

    }

    @Test
    public void destroyEndsLoopAndBuffer() throws Exception {

        XPoolApplet applet = new XPoolApplet();
        initInHost(applet);
        applet.destroy();
        applet.t.join(2000);
        assertFalse(applet.t.isAlive());
        assertFalse(applet.imgfr.isDisplayable());

        XPoolFleetApplet fleet = new XPoolFleetApplet();
        initInHost(fleet);
        fleet.destroy();
        fleet.t.join(2000);
        assertFalse(fleet.t.isAlive());
        assertFalse(fleet.imgfr.isDisplayable());

    }

}
