/*
 * Passes both outcomes of the program request to the owning fragment. onResponse also receives
 * non-2xx responses, so handleProgramResponse has to handle error codes.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.PodCastItemModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodcastItemCallback(
    private val owner: ProgramDetailFragment,
) : Callback<PodCastItemModel> {

    override fun onFailure(call: Call<PodCastItemModel>, t: Throwable) {
        owner.showFailure(call, t)
    }

    override fun onResponse(call: Call<PodCastItemModel>, response: Response<PodCastItemModel>) {
        owner.handleProgramResponse(response)
    }
}
