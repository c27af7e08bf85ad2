package app.certs

import com.naver.gfpsdk.internal.AdChoice
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Cleans a peer's certificate chain.
 */
abstract class CertificateChainCleaner {
    /**
     * Returns a cleaned version of `chain`.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String?): MutableList<Certificate>?

    
    companion object {
        /**
         * Returns the chain cleaner that the platform builds for `trustManager`.
         */
        fun get(trustManager: X509TrustManager): CertificateChainCleaner{
            // Delegates to the platform, which picks the cleaner for this trust manager.
            return AdChoice.Companion.get().buildCertificateChainCleaner(trustManager)
        }

        /**
         * Returns a chain cleaner that looks up issuers among the given CA
         * certificates.
         */
        fun get(vararg caCerts: X509Certificate): CertificateChainCleaner{
            // With no certificates the index is empty, so no issuer can ever be found.
            return IssuerChainCleaner(IssuerCertificateIndex(*caCerts))
        }
    }

}
