package app.history

/** RxBus 事件：广告位（MainActivity 订阅，无附加数据） */
class AdSlot2
