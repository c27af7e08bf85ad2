/*
 * Retrofit callback for a profile update. On success it switches MenuProfileFragment from the edit
 * views back to the info views, sends a page view, then calls requestData.
 */
package app.ui.events

import android.util.Log
import android.view.View
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.menu.profile.MenuProfileFragment
import com.selrelix.zenneto.ui.menu.profile.model.ProfileResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateProfileCallback(val fragment: MenuProfileFragment) : Callback<ProfileResponse> {

    /**
     * Failures are logged twice, at warning and info level, and the views are not changed.
     */
    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.info("fail : ${t.localizedMessage}")
    }

    override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {

        if (response.isSuccessful) {
            Log.i("XYZ", "update API : ${response.body()?.message} + profile : ${response.body()?.update_profile.toString()}")

            // Shows the info panel and close icon and hides the modify panel and close text; a
            // null binding skips these steps.
            fragment.binding?.clMenuProfileInfo?.visibility = View.VISIBLE
            fragment.binding?.clMenuProfileModify?.visibility = View.GONE
            fragment.binding?.ivMenuProfileClose?.visibility = View.VISIBLE
            fragment.binding?.tvMenuProfileClose?.visibility = View.GONE
            fragment.sendPageView("11")
            fragment.requestData()

        } else {
            // Error responses are turned into an exception and logged through onFailure.
            onFailure(call, response.retrofitFailException())
        }
    }
}
