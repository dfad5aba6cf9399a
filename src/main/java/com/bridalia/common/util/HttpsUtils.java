/*
 * Builds an SSLSocketFactory for TLS from optional client credentials and a set of extra server
 * certificates. initCertificates loads the certificates into an in-memory trust store, loads a
 * client key from a BKS keystore, wraps the chosen X509 trust manager in MyTrustManager, and
 * initializes a TLS context with both. Checked failures are printed and end in a null return
 * rather than an exception.
 */
package com.bridalia.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

	/**
	 * keyStoreStream and keyPassword may be null, which gives no client certificate; the
	 * certificate streams are closed by prepareTrustManager whatever happens.
	 */
	public static SSLSocketFactory initCertificates(InputStream keyStoreStream, String keyPassword, InputStream... certificates) {
		KeyManager[] keyManagers;
		X509TrustManager trustManager;
		SSLContext sslContext;

		try {
			TrustManager[] trustManagers = prepareTrustManager(certificates);
			keyManagers = prepareKeyManager(keyStoreStream, keyPassword);
			sslContext = SSLContext.getInstance("TLS");

			TrustManager tm = null;
			trustManager = chooseTrustManager(trustManagers);
			tm = new MyTrustManager(trustManager);

			// Only the wrapper is installed, so server checks follow MyTrustManager's
			// default-then-local order.
			sslContext.init(keyManagers, new TrustManager[] { tm }, new SecureRandom());

			return sslContext.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

		// Reached only when one of the three caught exceptions occurs.
		return null;
	}

	/**
	 * Package-private so MyTrustManager can reuse it; returns the first X509TrustManager, or null
	 * when the array is null or holds none.
	 */
	static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
		if (trustManagers == null)
			return null;
		for (TrustManager tm : trustManagers) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		return null;
	}

	/**
	 * Returns null, meaning no client key, when either argument is null or the keystore cannot be
	 * loaded; the one password unlocks both the store and its keys.
	 */
	private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {

		try {
			if (bksFile == null || password == null)
				return null;
			KeyStore clientKeyStore = KeyStore.getInstance("BKS");
			char[] passwordArray = password.toCharArray();
			clientKeyStore.load(bksFile, passwordArray);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(clientKeyStore, passwordArray);
			KeyManager[] keyManagers = kmf.getKeyManagers();
			return keyManagers;
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each certificate goes into an empty keystore of the platform's default type under its index
	 * as alias, so three streams become "0", "1" and "2", and the factory builds trust managers
	 * from those entries. Null or empty input returns null.
	 */
	private static TrustManager[] prepareTrustManager(InputStream... certificates) {
		try {
			if (certificates == null || certificates.length <= 0)
				return null;
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null) initializes an empty store; entries cannot be set before this call.
			keyStore.load(null);
			int index = 0;
			for (InputStream certificate : certificates) {
				String certificateAlias = Integer.toString(index++);
				keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

				try {
					if (certificate != null)
						certificate.close();
				} catch (IOException e) {
				}
			}

			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			TrustManager[] trustManagers = tmf.getTrustManagers();
			return trustManagers;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes every stream again, so they are released even when parsing one of them fails
			// midway.
			if (certificates != null) {
				for (InputStream certificate : certificates) {
					try {
						if (certificate != null)
							certificate.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return null;
	}
}
