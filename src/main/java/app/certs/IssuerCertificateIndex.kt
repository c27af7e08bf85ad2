/*
 * Groups CA certificates by their subject name, then finds the one that signed a given
 * certificate. A lookup uses the certificate's issuer name as the map key and tries each CA under
 * that name until one's public key verifies the signature. Equality and hashing use only that map.
 */
package app.certs

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by subject so that the certificate which issued
 * and signed a given certificate can be found.
 */
class IssuerCertificateIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    @JvmField
    val certificatesByIssuer: LinkedHashMap<X500Principal, MutableSet<X509Certificate>>

    /**
     * CAs sharing a subject share one insertion-ordered set, so duplicates collapse and candidates
     * are tried in the order given.
     */
    init {
        certificatesByIssuer = LinkedHashMap()

        for (cert in caCerts) {
            var subjectDNs: MutableSet<X509Certificate>? = certificatesByIssuer[cert.getSubjectX500Principal()]
            if (subjectDNs == null) {
                subjectDNs = LinkedHashSet<X509Certificate>()
                certificatesByIssuer.put(cert.getSubjectX500Principal(), subjectDNs)
            }
            subjectDNs.add(cert)
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other === this) || ((other is IssuerCertificateIndex) && other.certificatesByIssuer == this.certificatesByIssuer)
    }
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val subjectDNs: MutableSet<X509Certificate>? = certificatesByIssuer.get(issuer)

        var needle: X509Certificate? = null
        if (subjectDNs != null) {
            for (candidate in subjectDNs) {
                // Any exception from verify, not just a bad signature, counts as a mismatch. The
                // first CA that verifies wins, and either no name match or no signature match
                // gives null.
                val verified = try {
                    cert.verify(candidate.getPublicKey())
                    true
                } catch (e: Exception) {
                    false
                }
                if (verified) {
                    needle = candidate; break
                }
            }
        }

        return needle
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
