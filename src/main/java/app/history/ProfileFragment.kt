package app.history

/**
 * 主页“我的”标签页（PersonFragment / MinePageFragment）的共同标记，
 * MainActivity 用它判断当前是否停在“我的”标签。
 */
interface ProfileFragment
