package cc.pelrimex.tool.model.bean

/** Answer of billingRule/getUserAllowAdStatus; no caller reads a field of it. */
class AdStatusBean
