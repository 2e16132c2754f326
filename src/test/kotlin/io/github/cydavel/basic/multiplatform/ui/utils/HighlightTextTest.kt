/*
 * Checks the spans that highlightText produces: matches ignore case, overlaps merge, and positions
 * index the original text.
 */
package io.github.cydavel.basic.multiplatform.ui.utils

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

class HighlightTextTest {
    /**
     * The helper asserts the text is unchanged and returns only the span ranges.
     */
    private fun spans(text: String, vararg keywords: String) =
        highlightText(text, Color.Red, *keywords).let { result ->
            assertEquals(text, result.text)
            result.spanStyles.map { it.start until it.end }
        }

    @Test
    fun hitsIgnoreCaseAndOverlapsMerge() {
        assertEquals(listOf(6 until 11), spans("Hello World", "wORLD"))
        // "aa" matches at 0 and 1 and "ab" at 2; these overlap into one span from 0 until 4.
        assertEquals(listOf(0 until 4), spans("aaab", "aa", "ab"))
        // Hits at 0 and 1 touch but do not overlap, so they stay separate spans.
        assertEquals(listOf(0 until 1, 1 until 2), spans("aab", "a"))
        // "İ" lowercases to two chars; hits still index the original text.
        assertEquals(listOf(3 until 5), spans("İa ab", "AB"))
    }

    @Test
    fun noKeywordsGivesPlainText() {
        assertEquals(emptyList<IntRange>(), spans("Hello"))
    }
}
