/*
 * Abstract contract for a loaded simple native ad. It joins the response accessors with simple
 * asset access, and adds the simple API, media data, friendly obstruction registration, an
 * invalidation check and destroy.
 */
package ad.config;

import android.view.View;

import com.naver.gfpsdk.mediation.NativeSimpleApi;
import com.naver.gfpsdk.mediation.NativeSimpleAssetProvider;

public abstract class NativeSimpleAdBase implements AdResponse, NativeSimpleAssetProvider {

    public abstract void registerFriendlyObstructionView(View view);

    public abstract NativeSimpleApi getApi();

    public abstract NativeMediaData getMediaData();

    public abstract boolean isAdInvalidated();

    public abstract void destroy();

    @Override
    public abstract AdParam getAdParam();

    @Override
    public abstract AdLoadReport getResponseInfo();

    @Override
    public abstract String getAdProviderName();

}
