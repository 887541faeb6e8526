/*
 * Classifies one token of expression text and provides character tests for splitting text into
 * tokens. The constructor maps the raw text to a type: first an operator or keyword from the
 * table, case-insensitively, then a number, a quoted date, a quoted string, and otherwise Unknown.
 * IsCongener says whether a character may extend the current token, and needMoreOperator whether a
 * token may grow past a given character; together they decide splits such as "<=" against "<"
 * followed by "=".
 */
package net.dralania.formula;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/// <summary>
/// 表达式节点
/// </summary>
public class ExpressionNode {

    /**
     * Operators and words, the words case-insensitive.
     */
    private static final Map<String, ExpressionNodeType> OPERATORS = new HashMap<>();
    /**
     * Accepts 12, 12., 12.5 and .5 but no sign or exponent, so a negative literal cannot be
     * written directly.
     */
    private static final Pattern NUMERIC = Pattern.compile("\\d+\\.?\\d*|\\.\\d+");
    // The parser keeps the double quotes in the token.
    private static final Pattern DATE = Pattern.compile("\"\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?\"");

    static {
        OPERATORS.put("+", ExpressionNodeType.Plus);
        OPERATORS.put("-", ExpressionNodeType.Subtract);
        OPERATORS.put("*", ExpressionNodeType.MultiPly);
        OPERATORS.put("/", ExpressionNodeType.Divide);
        OPERATORS.put("(", ExpressionNodeType.LParentheses);
        OPERATORS.put(")", ExpressionNodeType.RParentheses);
        OPERATORS.put("%", ExpressionNodeType.Mod);
        OPERATORS.put("^", ExpressionNodeType.Power);
        OPERATORS.put("&", ExpressionNodeType.BitwiseAnd);
        OPERATORS.put("|", ExpressionNodeType.BitwiseOr);
        OPERATORS.put("&&", ExpressionNodeType.And);
        OPERATORS.put("||", ExpressionNodeType.Or);
        OPERATORS.put("!", ExpressionNodeType.Not);
        OPERATORS.put("=", ExpressionNodeType.Equal);
        OPERATORS.put("<>", ExpressionNodeType.Unequal);
        OPERATORS.put("!=", ExpressionNodeType.Unequal);
        OPERATORS.put(">", ExpressionNodeType.GT);
        OPERATORS.put("<", ExpressionNodeType.LT);
        OPERATORS.put(">=", ExpressionNodeType.GTOrEqual);
        OPERATORS.put("<=", ExpressionNodeType.LTOrEqual);
        OPERATORS.put("<<", ExpressionNodeType.LShift);
        OPERATORS.put(">>", ExpressionNodeType.RShift);
        OPERATORS.put("like", ExpressionNodeType.Like);
        OPERATORS.put("notlike", ExpressionNodeType.NotLike);
        OPERATORS.put("startwith", ExpressionNodeType.StartWith);
        OPERATORS.put("endwith", ExpressionNodeType.EndWith);
    }

    private final String value;
    private final ExpressionNodeType type;

    /// <summary>
    /// 构造节点, value 为 null 时仅作为解析辅助
    /// </summary>
    public ExpressionNode(String value) {
        this.value = value;
        // A null value gives type Unknown.
        this.type = parseType(value);
    }

    public String getValue() {
        return value;
    }

    public ExpressionNodeType getType() {
        return type;
    }

    private static ExpressionNodeType parseType(String value) {
        if (value == null) {
            return ExpressionNodeType.Unknown;
        }
        ExpressionNodeType operator = OPERATORS.get(value.toLowerCase(Locale.ROOT));
        if (operator != null) {
            return operator;
        }
        if (NUMERIC.matcher(value).matches()) {
            return ExpressionNodeType.Numeric;
        }
        // Date is tried before String, so quoted text shaped like a date becomes Date. Its fields
        // are not range-checked here, so a month of 13 still matches and fails later when it is
        // parsed.
        if (DATE.matcher(value).matches()) {
            return ExpressionNodeType.Date;
        }
        // A length of at least 2 stops a lone " from counting as both the opening and the closing
        // quote; quotes inside are not examined.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return ExpressionNodeType.String;
        }
        // Anything else, such as an unquoted word, is Unknown; eval sends it down its binary
        // operator path, where calculate rejects it as unsupported.
        return ExpressionNodeType.Unknown;
    }

    /// <summary>
    /// 是否为空白字符
    /// </summary>
    public boolean IsWhileSpace(char c) {
        // Character.isWhitespace counts spaces, tabs and line breaks but not the non-breaking
        // space.
        return Character.isWhitespace(c);
    }

    /// <summary>
    /// 字符 c 能否接在以 last 结尾的节点之后
    /// </summary>
    public boolean IsCongener(char c, char last) {
        // Digits and dots join each other, so as far as this test goes "1.2.3" stays one run,
        // which NUMERIC then rejects; letters join letters so words like notlike form one token,
        // but a letter and a digit never join.
        if (isNumeric(c) && isNumeric(last)) {
            return true;
        }
        if (Character.isLetter(c) && Character.isLetter(last)) {
            return true;
        }
        switch (c) {
            case '=':
                // = extends <, >, ! and =, giving <=, >=, != and ==; "==" has no table entry and
                // is classified Unknown.
                return last == '<' || last == '>' || last == '!' || last == '=';
            case '>':
                // > extends < for <> and > for >>. Only the last character is checked, so >>>
                // would also join and be classified Unknown.
                return last == '<' || last == '>';
            case '<':
            case '&':
            case '|':
                // <, & and | join only themselves, giving <<, && and ||; !, ( and the arithmetic
                // signs fall to the default and never extend a token.
                return last == c;
            default:
                return false;
        }
    }

    /// <summary>
    /// 字符 c 之后节点能否继续, 括号及单字符运算符 + - * / % ^ 自成一个节点
    /// </summary>
    public boolean needMoreOperator(char c) {
        // These characters always end their token, so "((" or "+-" splits into single-character
        // tokens; ! and the comparison and bitwise characters return true because =, <, >, & or |
        // may follow them.
        switch (c) {
            case '(':
            case ')':
            case '+':
            case '-':
            case '*':
            case '/':
            case '%':
            case '^':
                return false;
            default:
                return true;
        }
    }

    private static boolean isNumeric(char c) {
        // The dot counts as numeric so decimals like 3.14 stay together; a lone "." matches
        // neither NUMERIC branch and is Unknown.
        return (c >= '0' && c <= '9') || c == '.';
    }
}
