/*
 * Checks SHA1withDSA signatures over the UTF-8 bytes of a checksum string, using the SUN provider.
 * loadPublicKey decodes an X.509-encoded DSA key and caches it, but verifySignature takes its key
 * from SettingsCipher.getPublicKey instead. Any failure is printed and comes back as false, or as
 * the current cached value.
 */
package app.licensing;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier{
	public static PublicKey loadPublicKey(byte[] bytes)
	{
		// After the first successful decode, later byte arrays are ignored and the cached key is
		// returned.
		if (publicKey != null) return publicKey;
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("DSA", "SUN");

			publicKey = keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicKey;
	}

	public static boolean verifySignature(String checksum, byte[] sigToVerify)
	{
		try{

			Signature signature = Signature.getInstance("SHA1withDSA", "SUN");
			signature.initVerify(SettingsCipher.getPublicKey());
			signature.update(checksum.getBytes("UTF-8"));
			return signature.verify(sigToVerify);
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	private static PublicKey publicKey = null;
}
