/*
 * Supplies RandomBase with the calling thread's ThreadLocalRandom, fetched anew on every access of
 * random.
 */
package app.random

import random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * RandomBase 实现类
 * 应用层提供线程安全的随机数生成能力
 */
class RandomProvider : RandomBase() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
