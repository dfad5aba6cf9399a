/*
 * Resolves SASL clients through one built-in factory rather than a provider search. getFactories
 * yields a fresh SaslClientFactoryImpl on each call, and createSaslClient delegates to it only
 * after confirming that some requested mechanism is among its names.
 */
package app.auth;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class SaslClientLookup {
	
	public static Enumeration getFactories() {
		Hashtable<SaslClientFactoryImpl, Object> clientFactories = new Hashtable<SaslClientFactoryImpl, Object>();
		clientFactories.put(new SaslClientFactoryImpl(), new Object());

		return clientFactories.keys();
	}
	
	public static SaslClient createSaslClient(String[] mechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, CallbackHandler cbh) {

		// A null mechanism list is rejected; an empty one just finds no match and yields null.
		if (mechanisms == null) {
			throw new NullPointerException("auth.33");
		}

		Enumeration fs = getFactories();
		SaslClientFactoryImpl fact = (SaslClientFactoryImpl) fs.nextElement();
		String[] names = fact.getMechanismNames(null);
		boolean mechanism_ok = false;

		if (names != null) {
			// The flag is set if any factory name equals any requested name. For example,
			// {"GSSAPI", "PLAIN"} passes because of PLAIN; otherwise null is returned without
			// calling the factory.
			for (int j = 0; j < names.length; j++) {
				for (int i = 0; i < mechanisms.length; i++) {
					if (names[j].equals(mechanisms[i])) {
						mechanism_ok = true;
						break;
					}
				}
			}
		}
		return mechanism_ok ? fact.createSaslClient(mechanisms,
				authorizationId, protocol, serverName, props, cbh) : null;
	}
}
