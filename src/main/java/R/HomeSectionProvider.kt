package R

import cc.pelrimex.tool.model.bean.HomePageBean

/**
 * model 1: a row of up to three posters of a card, the first row under the card's template image.
 * HomeListFragment builds these rows as it builds those of model 15, so they are bound the same way.
 */
class HomeSectionProvider(homePage: HomePageBean?) : ModelOneProvider(homePage) {

    override fun viewType(): Int = 1
}
