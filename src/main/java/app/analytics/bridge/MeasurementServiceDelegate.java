/*
 * Implements zzky by forwarding each of its methods to the wrapped zzdv with the same arguments
 * and returning whatever the delegate returns. It adds no checks, state or threading of its own,
 * so results, exceptions and blocking all come from the delegate. The many zza and zzb overloads
 * differ only in their parameter lists, and each one maps to the delegate overload with the
 * identical signature.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceDelegate implements zzky {
    /**
     * Set once in the constructor and never replaced; if it is null, every call below fails with a
     * NullPointerException.
     */
    public final zzdv delegate;

    public MeasurementServiceDelegate(zzdv delegate) {
        this.delegate = delegate;
    }

    @Override
    public int zza(String s) {
        return delegate.zza(s);
    }

    @Override
    public void zzb(String str) {
        delegate.zzb(str);
    }

    @Override
    public void zzc(String str) {
        delegate.zzc(str);
    }

    @Override
    public String zzf() {
        return delegate.zzf();
    }

    @Override
    public String zzg() {
        return delegate.zzg();
    }

    @Override
    public String zzh() {
        return delegate.zzh();
    }

    @Override
    public String zzi() {
        return delegate.zzi();
    }

    @Override
    public long zza() {
        return delegate.zza();
    }

    @Override
    public void zzb(String str, String str2, Bundle bundle) {
        delegate.zzb(str, str2, bundle);
    }

    @Override
    public Object zza(int i) {
        return delegate.zza(i);
    }

    @Override
    public void zzb(zzjj zzjj) {
        delegate.zzb(zzjj);
    }

    @Override
    public List<Bundle> zza(String str, String str2) {
        return delegate.zza(str, str2);
    }

    @Override
    public Map<String, Object> zza(String str, String str2, boolean z) {
        return delegate.zza(str, str2, z);
    }

    @Override
    public void zza(String str, String str2, Bundle bundle) {
        delegate.zza(str, str2, bundle);
    }

    @Override
    public void zza(String str, String str2, Bundle bundle, long j) {
        // The long argument reaches the delegate unchanged, with no unit conversion or validation
        // here.
        delegate.zza(str, str2, bundle, j);
    }

    @Override
    public void zza(zzjj zzjj) {
        delegate.zza(zzjj);
    }

    @Override
    public void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    /**
     * The callback object is passed through as is, so the delegate alone decides when and on which
     * thread it fires.
     */
    @Override
    public void zza(zzjg cb) {
        delegate.zza(cb);
    }
}
