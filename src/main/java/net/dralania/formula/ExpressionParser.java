/*
 * Splits an expression into tokens on demand. Each readNode call scans from the cursor, gathers
 * one token and leaves the cursor just after it, so repeated calls walk the string. Quoted strings
 * stay whole with their quotes, and spaces separate tokens. ExpressionNode decides each token's
 * kind and rejects unknown text.
 */
package net.dralania.formula;

/// <summary>
/// 表述式分析器引擎
/// </summary>
public class ExpressionParser {
    private String _expression;

    public String getExpression() {
        return _expression;
    }

    public void setExpression(String value) {
        _expression = value;
    }

    private int _position;

    public int getPosition() {
        return _position;
    }

    public void setPosition(int value) {
        _position = value;
    }

    /// <summary>
    /// 初始化表达式分析器的新实例
    /// </summary>
    /// <param name="expression">要分析的逻辑表达式</param>
    public ExpressionParser(String expression) {
        _expression = expression;
        _position = 0;
    }

    /// <summary>
    /// 从表达式读取节点信息
    /// </summary>
    /// <returns>表达式节点，如果已读取到表达式结尾，返回NULL</returns>
    public ExpressionNode readNode() {
        ExpressionNode nodeHelper = new ExpressionNode(null);
        int whileSpacePos = -1; //记录上一个空格的位置

        boolean inString = false;
        StringBuffer buffer = new StringBuffer(10);
        while (_position < _expression.length()) {
            char c = _expression.charAt(_position);

            //字符串处理：以双引号作为字符串的开头和结尾，碰到成对的双引号作为字符串的结束标记
            if (c == '"') {
                // For "ab"=1, the opening quote is appended, a and b follow as string content, and
                // the closing quote is appended and ends the token as "ab", with the cursor on =.
                inString = !inString;
                if (!inString) {
                    _position++;
                    buffer.append(c);
                    break;
                }
                // A quote that comes after other characters ends the current token without being
                // consumed, so the next call starts the string.
                if (buffer.length() != 0) {
                    break;
                }
            }

            if (inString) {
                _position++;
                buffer.append(c);
                continue;
            }

            if (nodeHelper.IsWhileSpace(c)) {
                //同一类型字符中包含空格时，空格的处理方式：
                //1、在数字及关键字中间不允许存在空格 123 or, 123.1 s
                //2、在符号间空格无任何意义
                if (whileSpacePos >= 0 && _position - whileSpacePos > 1) {
                    throw new ExpressionException(String.format("表达式\"%s\"在位置(%s)上的字符非法!", getExpression(), getPosition()));
                }

                if (buffer.length() == 0) {
                    whileSpacePos = -1;
                } else {
                    //记录存储有效字符过程中，空格的位置
                    whileSpacePos = _position;
                }

                _position++;
                continue;
            }

            // A character of a different kind ends the token without being consumed, so it starts
            // the next call's token.
            if (buffer.length() == 0 || nodeHelper.IsCongener(c, buffer.charAt(buffer.length() - 1))) {
                _position++;
                buffer.append(c);

                //尝试存在右操作数操作符，如ABC OR 12,A.B=C，这里字符a，b，c，d，.，%，^，o，r，!必须紧连着字符串才能算合法，否则在其后追加的字符无意义
                if (!nodeHelper.needMoreOperator(c)) {
                    break;
                }
                //盲区出现的原因是两种不同的字符连在一起了，而传入的字符又找到了新的归属点
            } else {
                //对于A(B+C) symbol 这种表达式，B+C必须和括号间空格分隔开，否则语法就错了，要么是调用函数，要么是逻辑分组的写法错了
                break;
            }
        }

        // Returns null once only spaces or nothing remain.
        if (buffer.length() == 0) {
            return null;
        }

        ExpressionNode node = new ExpressionNode(buffer.toString());
        // The reported position is the cursor minus the token length, which is where the token
        // began.
        if (node.getType() == ExpressionNodeType.Unknown) {
            throw new ExpressionException(String.format("表达式\"%s\"在位置%s上的字符\"%s\"非法!", getExpression(), getPosition() - node.getValue().length(), node.getValue()));
        }

        return node;
    }
}
