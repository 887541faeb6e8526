/*
 * Evaluates infix expressions with two stacks in shunting-yard style: eval pulls tokens from
 * ExpressionParser, pushes converted operands onto a value stack and operators onto an operator
 * stack, and reduces whenever an operator of lower or equal priority or a closing parenthesis
 * arrives. priority sets binding strength, apply pops the operands, and calculate does the typed
 * arithmetic, comparison or string match. evalThreeOperand splits cond?a:b text and passes the
 * parts to eval. Syntax errors, type mismatches and arithmetic or date failures all surface as
 * ExpressionException.
 */
package net.dralania.formula;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.dralania.ObjectKit.StrKit;

/**
 * 表达式计算器
 * <p>
 * Reads the tokens through ExpressionParser and evaluates them by operator precedence, from
 * tightest: ! ; ^ ; * / % ; + - ; &lt;&lt; &gt;&gt; ; &lt; &lt;= &gt; &gt;= ; = &lt;&gt; like notlike startwith
 * endwith ; &amp; ; | ; &amp;&amp; ; ||. Numbers are BigDecimal, strings String, dates LocalDateTime and
 * logic results Boolean. Every error is an ExpressionException.
 */
public class ExpressionEvaluator {

    private ExpressionEvaluator() {
    }

    /**
     * 计算表达式
     *
     * @param expression 表达式
     * @return 计算结果
     */
    public static Object eval(String expression) {
        if (expression == null) {
            throw new ExpressionException("表达式不可以为NULL");
        }
        // A new parser and new stacks on each call, so eval keeps no state between calls.
        final ExpressionParser parser = new ExpressionParser(expression);
        final Deque<Object> values = new ArrayDeque<>();
        final Deque<ExpressionNodeType> operators = new ArrayDeque<>();
        // True where the next token must be an operand, a "!" or a "(".
        boolean expectOperand = true;
        try {
            ExpressionNode node;
            while ((node = parser.readNode()) != null) {
                final ExpressionNodeType type = node.getType();
                switch (type) {
                    case Numeric:
                    case String:
                    case Date:
                        // An operand straight after another operand, as in "1 2", fails here.
                        check(expectOperand, expression, "缺少运算符");
                        values.push(operand(node));
                        expectOperand = false;
                        break;
                    case Not:
                    // ! and ( are prefix tokens, so expectOperand stays true. ! is reduced as soon
                    // as any binary operator arrives, since its priority is highest, so "!1=1"
                    // negates 1 and fails; write "!(1=1)".
                    case LParentheses:
                        check(expectOperand, expression, "缺少运算符");
                        operators.push(type);
                        break;
                    case RParentheses:
                        // A ) straight after an operator or a ( fails, so "()" and "(1+)" are
                        // errors; afterwards expectOperand stays false because the group acts as
                        // one operand.
                        check(!expectOperand, expression, "缺少操作数");
                        while (!operators.isEmpty() && operators.peek() != ExpressionNodeType.LParentheses) {
                            apply(operators.pop(), values);
                        }
                        check(!operators.isEmpty(), expression, "括号不匹配");
                        // Discards the matching (; an empty stack just before this means a ) had
                        // no (.
                        operators.pop();
                        break;
                    default:
                        // Every binary operator needs a value before it, so a leading minus as in
                        // "-3" is rejected here. An Unknown token also ends up in this branch and
                        // fails only when calculate reaches it.
                        check(!expectOperand, expression, "缺少操作数");
                        // Operators of the same priority run left to right, but for "^".
                        final int priority = priority(type);
                        // For 2^3^2 the second ^ does not pop the first, so it evaluates as
                        // 2^(3^2) = 512; for 8-3-2 the second - pops the first, giving (8-3)-2 =
                        // 3.
                        while (!operators.isEmpty() && operators.peek() != ExpressionNodeType.LParentheses
                                && (priority(operators.peek()) > priority || priority(operators.peek()) == priority && type != ExpressionNodeType.Power)) {
                            apply(operators.pop(), values);
                        }
                        operators.push(type);
                        expectOperand = true;
                }
            }
            // Rejects an expression that ends on an operator, and also one with no tokens, since
            // expectOperand starts true.
            check(!expectOperand, expression, "缺少操作数");
            while (!operators.isEmpty()) {
                final ExpressionNodeType type = operators.pop();
                // A ( still on the stack at the end never got its ).
                check(type != ExpressionNodeType.LParentheses, expression, "括号不匹配");
                apply(type, values);
            }
            // Operands and binary operators alternate, so after the last reduction exactly one
            // value is left.
            return values.pop();
        } catch (ArithmeticException | DateTimeException e) {
            throw new ExpressionException(StrKit.format("表达式\"{}\"计算错误: {}", expression, e.getMessage()));
        }
    }

    /**
     * 计算三目表达式, 例如: 3=3?1:2 结果为: 1
     * <p>
     * The condition is the text before the first "?", the branches split at the next ":"; both
     * count only outside double quotes.
     *
     * @param expression 三目表达式
     * @return 所选分支的计算结果
     */
    public static Object evalThreeOperand(String expression) {
        // Only the first ? and the first : after it split the text. For "3=3?1:2", question is 3
        // and colon is 5, so the condition is "3=3" and the true branch is "1"; in "1=1?2:3=3?4:5"
        // the else part "3=3?4:5" goes to eval whole.
        final int question = expression == null ? -1 : indexOutsideQuotes(expression, '?', 0);
        final int colon = question < 0 ? -1 : indexOutsideQuotes(expression, ':', question + 1);
        // Null input, or text without a ? followed by a :, is rejected before any substring call.
        check(colon >= 0, expression, "不是三目表达式");
        final Object condition = eval(expression.substring(0, question));
        // A numeric or string condition such as "1?2:3" is rejected rather than taken as true or
        // false.
        check(condition instanceof Boolean, expression, "条件不是逻辑表达式");
        // Only the chosen branch is evaluated, so an error in the other branch, such as a division
        // by zero, never shows.
        return eval((Boolean) condition ? expression.substring(question + 1, colon) : expression.substring(colon + 1));
    }

    /**
     * Each double quote flips the quoted state, so a ? or : inside a literal such as "a?b" is
     * skipped; any quote character flips it.
     */
    private static int indexOutsideQuotes(String expression, char target, int from) {
        boolean quoted = false;
        for (int i = from; i < expression.length(); i++) {
            final char c = expression.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == target && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private static void check(boolean condition, String expression, String message) {
        if (!condition) {
            throw new ExpressionException(StrKit.format("表达式\"{}\"错误: {}", expression, message));
        }
    }

    private static Object operand(ExpressionNode node) {
        final String value = node.getValue();
        switch (node.getType()) {
            case Numeric:
                return new BigDecimal(value);
            case Date:
                // Strips the quotes; ExpressionNode's date pattern leaves either yyyy-MM-dd, 10
                // characters, read as midnight, or a date and time joined by a space, which
                // becomes the ISO T form that LocalDateTime.parse reads.
                final String text = value.substring(1, value.length() - 1);
                return text.length() == 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text.replace(' ', 'T'));
            default:
                // String tokens arrive with their quotes, which are cut off here; the content is
                // used as it is.
                return value.substring(1, value.length() - 1);
        }
    }

    /**
     * Higher numbers bind tighter. Types not listed, meaning the equality and string-match
     * operators, get 5, between comparisons and bitwise &. So "1<2&&2<3" works, but "1&3=1" groups
     * as 1&(3=1) and fails on a Boolean operand. Parentheses never get here, since eval stops at (
     * before calling this.
     */
    private static int priority(ExpressionNodeType type) {
        switch (type) {
            case Not:
                return 11;
            case Power:
                return 10;
            case MultiPly:
            case Divide:
            case Mod:
                return 9;
            case Plus:
            case Subtract:
                return 8;
            case LShift:
            case RShift:
                return 7;
            case GT:
            case LT:
            case GTOrEqual:
            case LTOrEqual:
                return 6;
            case BitwiseAnd:
                return 4;
            case BitwiseOr:
                return 3;
            case And:
                return 2;
            case Or:
                return 1;
            default:
                // = <> like notlike startwith endwith
                return 5;
        }
    }

    private static void apply(ExpressionNodeType type, Deque<Object> values) {
        if (type == ExpressionNodeType.Not) {
            // ! pops one operand and it must be Boolean; every other operator is binary.
            values.push(!operand(type, values.pop(), Boolean.class));
            return;
        }
        // The right operand was pushed last, so it comes off first; for 7-2 left is 7 and right is
        // 2.
        final Object right = values.pop();
        final Object left = values.pop();
        values.push(calculate(type, left, right));
    }

    private static Object calculate(ExpressionNodeType type, Object left, Object right) {
        switch (type) {
            case Plus:
                // + is numeric only, so "a"+"b" is a type error, not a concatenation.
                return operand(type, left, BigDecimal.class).add(operand(type, right, BigDecimal.class));
            case Subtract:
                return operand(type, left, BigDecimal.class).subtract(operand(type, right, BigDecimal.class));
            case MultiPly:
                return operand(type, left, BigDecimal.class).multiply(operand(type, right, BigDecimal.class));
            case Divide:
                return divide(operand(type, left, BigDecimal.class), operand(type, right, BigDecimal.class));
            case Mod:
                return operand(type, left, BigDecimal.class).remainder(operand(type, right, BigDecimal.class));
            case Power:
                // The exponent must be an integer that fits an int, or intValueExact throws
                // ArithmeticException. 2^-2 takes the MathContext branch and gives 0.25, while
                // 2^0.5 fails.
                final int exponent = operand(type, right, BigDecimal.class).intValueExact();
                final BigDecimal base = operand(type, left, BigDecimal.class);
                return exponent >= 0 ? base.pow(exponent) : base.pow(exponent, MathContext.DECIMAL128);
            case BitwiseAnd:
                // toBigIntegerExact rejects 1.5 but accepts 2.0, and the results come back as
                // BigDecimal so they mix with other arithmetic; for example 6&3 gives 2 and 1<<4
                // gives 16.
                return new BigDecimal(integer(type, left).and(integer(type, right)));
            case BitwiseOr:
                return new BigDecimal(integer(type, left).or(integer(type, right)));
            case LShift:
                return new BigDecimal(integer(type, left).shiftLeft(integer(type, right).intValueExact()));
            case RShift:
                return new BigDecimal(integer(type, left).shiftRight(integer(type, right).intValueExact()));
            case And:
                // Both operands were already evaluated before apply ran, so there is no
                // short-circuit: a failure on the right still throws even when the left decides
                // the result.
                return operand(type, left, Boolean.class) && operand(type, right, Boolean.class);
            case Or:
                return operand(type, left, Boolean.class) || operand(type, right, Boolean.class);
            case Equal:
                return equal(type, left, right);
            case Unequal:
                return !equal(type, left, right);
            case GT:
                return compare(type, left, right) > 0;
            case LT:
                return compare(type, left, right) < 0;
            case GTOrEqual:
                return compare(type, left, right) >= 0;
            case LTOrEqual:
                return compare(type, left, right) <= 0;
            case Like:
                return like(operand(type, left, String.class), operand(type, right, String.class));
            case NotLike:
                return !like(operand(type, left, String.class), operand(type, right, String.class));
            case StartWith:
                return operand(type, left, String.class).startsWith(operand(type, right, String.class));
            case EndWith:
                return operand(type, left, String.class).endsWith(operand(type, right, String.class));
            default:
                throw new ExpressionException(StrKit.format("不支持的运算符: {}", type));
        }
    }

    /**
     * Exact where the quotient ends, else rounded to 34 significant digits.
     */
    private static BigDecimal divide(BigDecimal left, BigDecimal right) {
        try {
            // divide without a MathContext throws for quotients that do not terminate, such as
            // 1/3, and the catch retries with DECIMAL128; 1/4 stays exact as 0.25. A zero divisor
            // throws in both calls and reaches eval's handler.
            return left.divide(right);
        } catch (ArithmeticException e) {
            return left.divide(right, MathContext.DECIMAL128);
        }
    }

    private static BigInteger integer(ExpressionNodeType type, Object value) {
        return operand(type, value, BigDecimal.class).toBigIntegerExact();
    }

    private static boolean equal(ExpressionNodeType type, Object left, Object right) {
        // Both sides must be the same class, so 1="1" throws instead of giving false, and the
        // error names the right operand.
        if (left.getClass() != right.getClass()) {
            throw wrongOperand(type, right);
        }
        // compareTo makes 1.0=1 true where equals would tell the scales apart; strings, dates and
        // Booleans use equals.
        return left instanceof BigDecimal ? ((BigDecimal) left).compareTo((BigDecimal) right) == 0 : left.equals(right);
    }

    private static int compare(ExpressionNodeType type, Object left, Object right) {
        // A numeric left side needs a numeric right side; any other left side must be a date, so
        // strings cannot be ordered and "a"<"b" throws.
        if (left instanceof BigDecimal) {
            return ((BigDecimal) left).compareTo(operand(type, right, BigDecimal.class));
        }
        return operand(type, left, LocalDateTime.class).compareTo(operand(type, right, LocalDateTime.class));
    }

    /**
     * "%" stands for any run of characters; the rest is matched as it is.
     */
    private static boolean like(String value, String pattern) {
        // split with limit -1 keeps the empty pieces from a leading or trailing %, each piece is
        // quoted literally, and the pieces are joined with .*. So "a%c" matches "abc" and "ac",
        // and "a%" means starts with a; DOTALL lets % span line breaks.
        final String regex = Arrays.stream(pattern.split("%", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
        return Pattern.compile(regex, Pattern.DOTALL).matcher(value).matches();
    }

    private static <T> T operand(ExpressionNodeType type, Object value, Class<T> clazz) {
        // isInstance is false for null too, so a null value also ends as wrongOperand.
        if (!clazz.isInstance(value)) {
            throw wrongOperand(type, value);
        }
        return clazz.cast(value);
    }

    private static ExpressionException wrongOperand(ExpressionNodeType type, Object value) {
        return new ExpressionException(StrKit.format("运算符 {} 不支持操作数 {}", type, value));
    }
}
