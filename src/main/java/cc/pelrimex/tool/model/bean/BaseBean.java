package cc.pelrimex.tool.model.bean;

/**
 * Base bean.
 */
public abstract class BaseBean {
}
