package com.bralatia.advisor.models

data class MAHoldingModel(var name: String ="", var filtername: String ="" ,var array: ArrayList<Any> = ArrayList(),var isCollapse: Boolean = false, var colorlevel: Int? = 0, var cashAccountId : Int? = 0,
                          var instrumentId : Int?= 0, var totalAsset : Double? = 0.0, var default: Boolean? = true , var groupName : String ? = "", var totalPercentage : Double ? = 0.0): BaseModel {

    /**
     * Recomputes both totals from scratch, recursing into nested groups first so their totals are
     * current before they are added here.
     */
    fun calculateTotal(){
        totalPercentage = 0.0
        totalAsset = 0.0

        array.forEach { element ->
            if (element is MAHoldingModel){
                element.calculateTotal()
                totalAsset = totalAsset?.plus(element.totalAsset ?: 0.0)
                totalPercentage = totalPercentage?.plus(element.totalPercentage ?: 0.0)
            }
            else {
                // Any element that is not a group must be a HoldingModelItemData, or this cast
                // throws ClassCastException.
                element as HoldingModelItemData
                if ((element.row2Col7 ?: 0.0)< 0.0) {
                    totalAsset = totalAsset?.plus((element.row1Col7 ?: 0.0)+(element.row2Col7 ?: 0.0))
                }else{
                    totalAsset = totalAsset?.plus((element.row1Col7 ?: 0.0)+(element.row2Col7 ?: 0.0))
                }
                totalPercentage = totalPercentage?.plus((element.row1Col8 ?: 0.0)+(element.row2Col8 ?: 0.0))
            }

        }
    }

    /**
     * True when any element equals the given item; the whole list is scanned even after a match.
     */
    fun containsPosition(position: HoldingModelItemData): Boolean{
        var contains = false
        (array as? List<HoldingModelItemData>)?.forEach {
            if (it == position)
                contains = true
        }
        return contains
    }
}

// Returns the first element when x is an array of MAHoldingModel, otherwise null
fun getData(x: Any): MAHoldingModel? {
    if (x is Array<*>) {
        return (x as? Array<MAHoldingModel>)?.get(0)
    }
    return null
}

/**
 * The positions under the level 1 groups of a holdings list, in order. The list also holds the rows
 * the adapter shows and loses those of a collapsed group, so only the groups are walked.
 */
fun holdingPositions(list: List<Any>): List<HoldingModelItemData> {
    fun under(item: Any): List<HoldingModelItemData> =
        if (item is MAHoldingModel) item.array.flatMap { under(it) } else listOfNotNull(item as? HoldingModelItemData)
    return list.filter { (it as? MAHoldingModel)?.colorlevel == 1 }.flatMap { under(it) }
}
