/*
 * Builds a SASL client by scanning the caller's mechanism list in order and choosing the first
 * name it recognizes. getMechanismNames gives the fixed set that SaslClientLookup checks before
 * delegating.
 */
package app.auth;

import bd.DigestMd5SaslClient;
import bd.ExternalSaslClient;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;
import org.apache.harmony.javax.security.sasl.SaslClientFactory;
import org.apache.qpid.management.common.sasl.PlainSaslClient;

/**
 * SaslClientFactory for the PLAIN, DIGEST-MD5 and EXTERNAL mechanisms.
 */
public class SaslClientFactoryImpl implements SaslClientFactory {

	public SaslClientFactoryImpl() {
		super();
	}

	@Override
	public SaslClient createSaslClient(String[] mechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, CallbackHandler cbh) {
		SaslClient sasl = null;

		// The caller's order sets preference: with {"EXTERNAL", "PLAIN"} the loop stops at
		// EXTERNAL. Unknown names are skipped, and if nothing matches, null is returned.
		for (String mechName : mechanisms) {
			if ("PLAIN".equals(mechName)) {
				sasl = new PlainSaslClient(authorizationId, cbh);
				break;
			}

			if ("DIGEST-MD5".equals(mechName)) {
				sasl = DigestMd5SaslClient.create(authorizationId, protocol, serverName, props, cbh);
				break;
			}

			if ("EXTERNAL".equals(mechName)) {
				sasl = ExternalSaslClient.create(authorizationId, protocol, serverName, props, cbh);
				break;
			}
		}

		return sasl;
	}

	@Override
	public String[] getMechanismNames(Map props) {
		return new String[] { "PLAIN", "DIGEST-MD5", "EXTERNAL" };
	}

}
