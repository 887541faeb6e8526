package net.dralania.formula;

/**
 * One enum covers both operators and operand kinds (Numeric, String, Date). Unknown marks text
 * that cannot be classified, and readNode turns it into an ExpressionException.
 */
public enum ExpressionNodeType {
    /// <summary>
    /// 未知类型
    /// </summary>
    Unknown,
    /// <summary>
    /// 加
    /// </summary>
    Plus,
    /// <summary>
    /// 减
    /// </summary>
    Subtract,
    /// <summary>
    /// 乘
    /// </summary>
    MultiPly,
    /// <summary>
    /// 除
    /// </summary>
    Divide,
    /// <summary>
    /// 左括号
    /// </summary>
    LParentheses,
    /// <summary>
    /// 右括号
    /// </summary>
    RParentheses,
    /// <summary>
    /// 求模
    /// </summary>
    Mod,
    /// <summary>
    /// 幂
    /// </summary>
    Power,
    /// <summary>
    /// 按位与
    /// </summary>
    BitwiseAnd,
    /// <summary>
    /// 按位或
    /// </summary>
    BitwiseOr,
    /// <summary>
    /// 逻辑与
    /// </summary>
    And,
    /// <summary>
    /// 逻辑或 
    /// </summary>
    Or,
    /// <summary>
    /// 逻辑非
    /// </summary>
    Not,
    /// <summary>
    /// 等于
    /// </summary>
    Equal,
    /// <summary>
    /// 不等于
    /// </summary>
    Unequal,
    /// <summary>
    /// 大于
    /// </summary>
    GT,
    /// <summary>
    /// 小于
    /// </summary>
    LT,
    /// <summary>
    /// 大于等于
    /// </summary>
    GTOrEqual,
    /// <summary>
    /// 小于等于
    /// </summary>
    LTOrEqual,
    /// <summary>
    /// 向左移位
    /// </summary>
    LShift,
    /// <summary>
    /// 向右移位
    /// </summary>
    RShift,
    /// <summary>
    /// 数字 
    /// </summary>
    Numeric,
    /// <summary>
    /// 字符串
    /// </summary>
    String,
    /// <summary>
    /// 日期
    /// </summary>
    Date,
    /// <summary>
    /// like
    /// </summary>
    Like,
    /// <summary>
    /// not like
    /// </summary>
    NotLike,
    /// <summary>
    /// startWith
    /// </summary>
    StartWith,

    /// <summary>
    /// endWith
    /// </summary>
    EndWith,
}
