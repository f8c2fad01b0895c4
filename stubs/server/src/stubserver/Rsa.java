package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts what the app's RSAUtils encrypted with the public key; the private key lives only here.
 */
public class Rsa {
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAMou298enaUzJyfuTLp17rEJoxDxt5KbUi1dyjSIXZmIcKMw/Vg3CmUdoJj7kDIqmFBQlMtZriMFej7JwIvfhvO2Mh+QmtBKJXXX4yRwEQ6dt6JIKwb8l7+MhR1CI7aSybUsvJ/JQ+xbCF2A5PdNa6FAFIFVOw2PF03/2kMpG2GfAgMBAAECgYAIKudv9oUo0M2yo8JOwAfh+AEx5InlbsfdlE3gXGfnlWbzeL2rTCHr3swHkhYLqMPZbr/sDRXnTUfYdH8GR4PkjyG48uLcGIZQ7984xOll6idwUzrgTEO7EeBJC9vzyKbeVi540UjEmSqZpyZ93I7oR1TaskV691rwY577JqGWCQJBANvFwISb4PUD408MFH1e2Yma5be5tfLIRKkgErwHhOdGMgqTv1gMrZgVg//eoo7M4SHjgrWpH8egUKTN/9QxbikCQQDrgthXGRe2wNUwAqh4sv9oZWemUxi/i8LeCsipHSWrc12DpZCk5BlMbgIXd9mM5JR8Q0Rsyb9I5nSTJL+4DTqHAkEAxvzvimJFNjOV/f2XE8jsuL4qXsbkqnWQTX2/2MYKHQmex5rtNkEMcNaSVPt1PkzdTzzbHbaLEsniGsZ2a99xuQJAAjlzJ6dyBOTfXpu30aQHK4pBp12Dj1OXnJdHe+ltkKf/Sx4GNrh80K79UBFuuZjzGhVckRZ6uwqKMVWYhfmCAwJBANp5Tm2XKnU4hY7UzNKFI4wLAlHtF/PxWwNhOruqu3EAeYOp6OPM1yZNm28LxIP2ib0hfNWD9OWnUxosOPayiDk=";

    /**
     * The plain text, or null when the text is not a valid cipher.
     */
    static String decrypt(String base64) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
