/*
 * Retrofit callback that loads a profile into MenuProfileFragment and sends every failure to a
 * warning log.
 */
package app.ui.events

import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.menu.profile.MenuProfileFragment
import com.selrelix.zenneto.ui.menu.profile.model.ProfileResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 프로파일 요청 콜백
 *
 */
class LoadProfileCallback(val fragment: MenuProfileFragment) : Callback<ProfileResponse> {

    /**
     * Failures are only logged; the fragment's state is not changed.
     */
    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
        Logger.warning(t.localizedMessage)
    }

    override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
        if (response.isSuccessful) {
            val profileResponse: ProfileResponse? = response.body()
            Logger.debug("createProfileApi : ${profileResponse?.message} + profile : ${profileResponse?.profile.toString()}")
            // Assigned before the null check, so a body without a profile also clears
            // fragment.profile.
            fragment.profile = profileResponse?.profile
            // A successful response with an empty body or no profile is routed to onFailure.
            val profile = profileResponse?.profile
            if (profile != null) fragment.setData(profile) else onFailure(call, response.retrofitFailException())

        } else {
            // Non-2xx responses become an exception from retrofitFailException and go down the
            // same logging path.
            onFailure(call, response.retrofitFailException())
        }
    }
}
