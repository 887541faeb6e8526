package net.dralania.formula;

import net.dralania.ObjectKit.StrKit;

/**
 * 数学表达式帮助类
 */
public class FormulaUtils {

    /**
     * 计算表达式
     * 支持 四则运算符 .... !逻辑运算符 ="" 等
     *
     * @param expression 表达式
     * @return 计算结果
     */
    public static Object eval(String expression) {
        // This only delegates. Parsing and evaluation errors come from ExpressionEvaluator.
        return ExpressionEvaluator.eval(expression);
    }

    /**
     * 逻辑表达式 计算结果
     *
     * @param expression 逻辑表达式
     * @return 计算结果
     */
    public static boolean logicEval(String expression) {
        // A result that is not Boolean, such as a number, is rejected instead of being converted
        // to true or false.
        Object eval = eval(expression);
        // 判断是否为逻辑表达式
        if (eval instanceof Boolean) {
            return (boolean) eval;
        }
        throw new ExpressionException(StrKit.format("错误的逻辑表达式:{}", expression));
    }

    /**
     * 计算三目表达式
     * 例如: 3=3?1:2 结果为: 1
     *
     * @param expression 三目表达式
     * @return 结果
     */
    public static Object evalThreeOperand(String expression) {
        return ExpressionEvaluator.evalThreeOperand(expression);
    }
}
