package io.github.cydavel.basic.multiplatform.ui.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * 根据关键词高亮文本
 *
 * @param text 原始文本
 * @param highlightColor 高亮颜色
 * @param highlights 要高亮的关键词列表
 * @return 带有高亮样式的 AnnotatedString
 */
fun highlightText(
    text: String,
    highlightColor: Color,
    vararg highlights: String
): AnnotatedString {
    return highlightText(text, highlightColor, highlights = highlights.toList())
}

/**
 * 根据关键词高亮文本
 *
 * @param text 原始文本
 * @param highlightColor 高亮颜色
 * @param highlights 要高亮的关键词列表
 * @return 带有高亮样式的 AnnotatedString
 */
fun highlightText(
    text: String,
    highlightColor: Color,
    highlights: List<String>
): AnnotatedString {
    return buildAnnotatedString {
        // With no keywords the text is returned unstyled.
        if (highlights.isEmpty()) {
            append(text)
        } else {
            // 收集所有高亮范围
            val ranges = mutableListOf<IntRange>()

            // 查找所有关键词的出现位置
            // Lowercased char by char, so lengths and indices stay those of the original text.
            val lowerCaseText = text.map { it.lowercaseChar() }.joinToString("")
            // An empty keyword is found at every index, so each character becomes its own
            // one-character range.
            highlights.forEach { keyword ->
                val lowerKeyword = keyword.map { it.lowercaseChar() }.joinToString("")
                var startIndex = 0

                while (startIndex < text.length) {
                    val index = lowerCaseText.indexOf(lowerKeyword, startIndex)
                    if (index == -1) break

                    // The range takes the keyword's own length; the search runs on the lowercased
                    // text while these indices cut the original.
                    ranges.add(index until index + keyword.length)
                    // Moving on by one, not by the keyword length, also finds overlapping hits, so
                    // "aa" in "aaa" gives 0..1 and 1..2.
                    startIndex = index + 1
                }
            }

            // 合并重叠的范围
            val sortedRanges = ranges.sortedBy { it.first }
            val mergedRanges = mutableListOf<IntRange>()

            for (range in sortedRanges) {
                if (mergedRanges.isEmpty()) {
                    mergedRanges.add(range)
                } else {
                    val lastRange = mergedRanges.last()
                    // Only ranges that overlap are merged; touching ranges such as 0..1 and 2..3
                    // stay apart and give two adjacent spans of the same colour.
                    if (range.first <= lastRange.last) {
                        // 重叠，合并范围
                        mergedRanges[mergedRanges.lastIndex] = IntRange(
                            lastRange.first,
                            maxOf(lastRange.last, range.last)
                        )
                    } else {
                        // 不重叠，添加新范围
                        mergedRanges.add(range)
                    }
                }
            }

            // 构建带样式的文本
            var currentPosition = 0

            mergedRanges.forEach { range ->
                // 添加范围前的普通文本
                if (range.first > currentPosition) {
                    append(text.substring(currentPosition, range.first))
                }

                // 添加高亮文本
                val styleIndex = pushStyle(SpanStyle(color = highlightColor))
                // The pop sits in finally so the style stack stays balanced even if the append
                // throws.
                try {
                    append(text.substring(range))
                } finally {
                    pop(styleIndex)
                }

                // The ranges are merged and sorted, so this position only grows and no text is
                // appended twice.
                currentPosition = range.last + 1
            }

            // 添加剩余的普通文本
            if (currentPosition < text.length) {
                append(text.substring(currentPosition, text.length))
            }
        }
    }
}
