/*
 * A string list with helpers to spread words over lines, join them, copy them in lower or upper
 * case and count their characters. splitIntoWords fills the list from text. The case copies build
 * new lists through the size-and-initializer constructor.
 */
package ly.img.android.pesdk.backend.text_design.type

import java.util.Locale

class Words : ArrayList<String> {
    constructor() : super()

    constructor(initialCapacity: Int) : super(initialCapacity)

    constructor(c: Collection<String>) : super(c)

    /**
     * Calls init for indices 0 to size - 1 in order; a size of 0 or less adds nothing.
     */
    constructor(size: Int, init: (index: Int) -> String) : super(size) {
        for (index in 0..size - 1) {
            add(init(index))
        }
    }

    fun joined(numberOfLines: Int = 1): List<String> {
        val words = this
        val lines = ArrayList<String>(numberOfLines)

        val countOfWords = words.size
        // Words are spread as evenly as possible, with earlier lines taking the remainder.
        // Example: 5 words on 2 lines give wordsPerLine 2 and linesWithPlusWord 1, so lines of 3
        // and 2 words. If lines outnumber words, the later lines are empty strings; a
        // numberOfLines of 0 throws ArithmeticException.
        val wordsPerLine = countOfWords / numberOfLines
        val linesWithPlusWord = countOfWords % numberOfLines

        var lastIndex = 0
        repeat(numberOfLines) { row ->
            val extraWord = if (row < linesWithPlusWord) 1 else 0
            val fromIndex = lastIndex
            val toIndex = Math.min(fromIndex + wordsPerLine + extraWord, countOfWords)
            var line = ""
            // Each further word is appended to the line built so far
            for (wordIndex in fromIndex until toIndex) {
                val word = words[wordIndex]
                // Words keep their order. a, b, c becomes "a b c".
                line += if (wordIndex == fromIndex) word else " $word"
            }
            lines.add(line)
            lastIndex = toIndex
        }

        return lines
    }

    fun joined(separator: String): String {
        return this.joinToString(separator = separator)
    }

    /**
     * Returns a new list and leaves this one unchanged, using the device's default locale for the
     * case mapping.
     */
    fun copyInLowerCase(): Words {
        return Words(size) { index ->
            get(index).lowercase(Locale.getDefault())
        }
    }

    fun copyInUpperCase(): Words {
        return Words(size) { index ->
            get(index).uppercase(Locale.getDefault())
        }
    }


    fun countNumberOfCharacters(): Int {
        val words = this

        var length = 0
        for (word in words) {
            length += word.length
        }
        return length
    }

    /**
     * Appends to the current contents without clearing them. Empty pieces are dropped, so runs of
     * spaces add no empty words.
     */
    fun splitIntoWords(text: String) {
        this.addAll(
                text
                        .split(" ")
                        .filter { it != " " && it != "" }
        )
    }
}
