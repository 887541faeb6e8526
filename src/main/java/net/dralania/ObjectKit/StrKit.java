/*
 * String helpers: positional {} templating, which also builds ToolBoxException and
 * HttpRequestException messages, a null-or-empty test, and a suffix cut that returns "" instead of
 * throwing on bad bounds.
 */
package net.dralania.ObjectKit;

/**
 * 字符串工具
 */
public class StrKit {

    private static final String PLACEHOLDER = "{}";

    private StrKit() {
    }

    /**
     * 格式化文本, 每个 {} 依次替换为对应参数
     * <p>
     * For example, format("a{}b{}", 1, 2) gives "a1b2". Placeholders without a parameter stay as
     * they are, and surplus parameters are dropped.
     *
     * @param template 文本模板
     * @param params   参数
     * @return 格式化后的文本
     */
    public static String format(String template, Object... params) {
        // With no params the template comes back untouched, so a null template stays null and its
        // {} stay in place.
        if (template == null || params == null || params.length == 0) {
            return template;
        }
        // The extra 16 characters per parameter only presize the buffer; a longer result still
        // grows it.
        StringBuilder builder = new StringBuilder(template.length() + 16 * params.length);
        int from = 0;
        for (Object param : params) {
            // Each search starts right after the previous placeholder, and parameter text goes
            // into the builder, never the template, so a parameter containing {} is not replaced
            // again.
            int index = template.indexOf(PLACEHOLDER, from);
            if (index < 0) {
                break;
            }
            builder.append(template, from, index).append(param);
            from = index + PLACEHOLDER.length();
        }
        // Appends what follows the last filled placeholder, including any unfilled {}; for example
        // format("{}-{}", 1) gives "1-{}".
        return builder.append(template, from, template.length()).toString();
    }

    /**
     * 字符串是否为空, null 或 "" 为真
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 截取 fromIndex 起的后缀
     * <p>
     * A negative index, as lastIndexOf gives when nothing is found, means there is no suffix and
     * gives "", as does an index at or past the end.
     *
     * @param str       字符串
     * @param fromIndex 开始位置(包含)
     * @return 后缀
     */
    public static String subSuf(String str, int fromIndex) {
        if (isEmpty(str) || fromIndex < 0 || fromIndex >= str.length()) {
            return "";
        }
        return str.substring(fromIndex);
    }
}
