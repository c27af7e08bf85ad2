/*
 * Debounces draft saving for WriteStoryAct. After each text change it cancels the activity's
 * pending uploadJob and launches a new one, and the other two watcher callbacks do nothing.
 */
package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.selrelix.zenneto.ui.activities.WriteStoryAct
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DraftTextWatcher(private val activity: WriteStoryAct) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Saves the draft 2 seconds after the last edit; each new edit restarts the wait.
        activity.uploadJob?.cancel()
        // Because the job runs in the activity's lifecycleScope, a save that is still waiting when
        // the activity is destroyed is cancelled along with it.
        activity.uploadJob = activity.lifecycleScope.launch {
            delay(2000)
            activity.saveDraft()
        }
    }
}
