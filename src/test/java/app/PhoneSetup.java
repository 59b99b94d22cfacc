/*
 * Prepares the Robolectric package manager. It swaps in package info whose only signature is a
 * freshly generated self-signed X.509 certificate, then installs the VPN service shadow.
 * selfSignedCertificate builds the certificate from BouncyCastle ASN.1 parts and signs it with
 * java.security, making a new key pair on every call.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import net.xiao.gfw.vray.ProxyService;
import net.xiao.gfw.vray.ShadowVpnServiceBuilder;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.robolectric.android.controller.ServiceController;

/**
 * Installs the app as a phone would: signed with a certificate made here (never the app's original
 * key), ProxyService bound and the VPN already granted.
 */
public final class PhoneSetup {
    public static ServiceController<ProxyService> install(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        // Replacing the array gives the package exactly one signature, the DER bytes made below.
        info.signatures = new Signature[] {new Signature(selfSignedCertificate())};
        shadowOf(pm).installPackage(info);
        // Returns the ServiceController from ShadowVpnServiceBuilder.install; AppStart does not
        // keep it.
        return ShadowVpnServiceBuilder.install(app);
    }

    static byte[] selfSignedCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // The same identifier goes into the TBS signature field and into the outer algorithm
        // field, as X.509 requires the two to match.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        X500Name name = new X500Name("CN=Local build");
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        // Serial 1 and an identical issuer and subject make the certificate self-issued.
        tbs.setSerialNumber(new ASN1Integer(BigInteger.ONE));
        tbs.setIssuer(name);
        tbs.setSubject(name);
        tbs.setStartDate(new Time(new Date()));
        // One year is 365 × 86,400,000 = 31,536,000,000 ms, which needs the long literals to stay
        // clear of int overflow.
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 86400000L)));
        tbs.setSignature(algorithm);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        TBSCertificate certificate = tbs.generateTBSCertificate();
        java.security.Signature signer = java.security.Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        // The signature covers only the DER encoding of the TBS part.
        signer.update(certificate.getEncoded());
        // A certificate is the sequence of TBS part, algorithm and signature bit string, encoded
        // here as the DER bytes that Signature takes.
        return new DERSequence(new ASN1Encodable[] {certificate, algorithm, new DERBitString(signer.sign())}).getEncoded();
    }
}
