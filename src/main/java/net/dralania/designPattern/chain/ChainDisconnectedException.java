package net.dralania.designPattern.chain;

/**
 * 责任链中断信号: 处理单元的 proceed 为 false 时抛出, 责任链捕获后结束执行
 */
public class ChainDisconnectedException extends Exception {
}
