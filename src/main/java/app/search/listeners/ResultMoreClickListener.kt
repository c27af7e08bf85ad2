/*
 * Routes a category header's more-button tap to the keyword fragment. The type string picks
 * program, podcast, clip or Instagram. Each branch calls sendRaasAt with a fourth argument that
 * differs per category, then asks the fragment to select that category's result layout. Any other
 * type string does nothing.
 */
package app.search.listeners

import app.search.adapter.OnMoreClickListener
import com.selrelix.zenneto.ui.search.model.SearchResultHeaderModel
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment

/**
 * OnMoreClickListener implementation for result category "더보기" clicks
 */
class ResultMoreClickListener(val keywordFragment: SearchKeywordFragment) : OnMoreClickListener {
    @Override
    override fun onMoreClick(data: SearchResultHeaderModel, type: String) {
        // Matching is on exact strings, so the header type must use these literal values.
        when (type) {
            "program_list" -> {
                keywordFragment.sendRaasAt("A9", "", "5_1", "5", "")
                val binding = keywordFragment.binding
                // Selection is skipped when the binding or its program layout is missing, though
                // the sendRaasAt call above has already been made.
                if (binding != null && binding.clSearchResultProgram != null) {
                    keywordFragment.onSelectProgram(binding.clSearchResultProgram)
                }
            }
            "podcast_list" -> {
                keywordFragment.sendRaasAt("A9", "", "5_1", "6", "")
                val binding = keywordFragment.binding
                if (binding != null && binding.clSearchResultPodcast != null) {
                    keywordFragment.onSelectPodcast(binding.clSearchResultPodcast)
                }
            }
            "clip_list" -> {
                keywordFragment.sendRaasAt("A9", "", "5_1", "7", "")
                val binding = keywordFragment.binding
                if (binding != null && binding.clSearchResultClip != null) {
                    keywordFragment.onSelectClips(binding.clSearchResultClip)
                }
            }
            "instagram_list" -> {
                keywordFragment.sendRaasAt("A9", "", "5_1", "8", "")
                val binding = keywordFragment.binding
                if (binding != null && binding.clSearchResultInstagram != null) {
                    keywordFragment.onSelectInstar(binding.clSearchResultInstagram)
                }
            }
        }
    }
}
