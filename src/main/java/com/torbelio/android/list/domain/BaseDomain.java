/*
 * Base for serializable domain objects that carry a template type: 0 custom (the default), 1
 * template, 2 marked deleted. Subclasses set it through the protected constructor or the public
 * setter, and isTemplateType tests only for 1.
 */
package com.torbelio.android.list.domain;

import java.io.Serializable;

public class BaseDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 自定义类型 */
    public static final int   TYPE_TEMPLATE_CUSTOM = 0;
    /** 模板类型 */
    public static final int   TYPE_TEMPLATE_NORMAL = 1;
    /** 标记删除 */
    public static final int   TYPE_TEMPLATE_DEL    = 2;

    /**
     * 0:自定义,1:模板,2:删除
     */
    private int               templateType         = TYPE_TEMPLATE_CUSTOM;

    protected BaseDomain() {
    }

    protected BaseDomain(int ttype) {
        setTemplateType(ttype);
    }

    /**
     * 设置模板类型
     * 
     * @param ttype
     *            0:自定义,1:模板,2:删除
     */
    public void setTemplateType(int ttype) {
        this.templateType = ttype;
    }

    /**
     * 获取模板类型
     * 
     * @return 0:自定义,1:模板,2:删除
     */
    public int getTemplateType() {
        return this.templateType;
    }

    /**
     * True only for value 1, so deleted (2) and custom (0) both give false.
     */
    public boolean isTemplateType() {
        return templateType == TYPE_TEMPLATE_NORMAL;
    }
}
