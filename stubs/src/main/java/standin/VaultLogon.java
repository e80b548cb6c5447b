// Stand-in for the object server: the logon of the store's user.
package standin;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.Locale;

/**
 * Logon token: administrator flag and locale (language_COUNTRY).
 */
public class VaultLogon implements ENOVILogonToken
{
    private boolean _admin;
    private Locale _locale;

    public VaultLogon(boolean iAdmin, String iLocale)
    {
        _admin = iAdmin;
        String[] parts = iLocale.split("_");
        _locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    public Locale getLocale()
    {
        return _locale;
    }

    public boolean isAdmin()
    {
        return _admin;
    }
}
