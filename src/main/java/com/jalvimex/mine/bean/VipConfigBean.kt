package com.jalvimex.mine.bean

// The backend's VIP price list answer
class VipConfigBean(var is_new_user: Boolean? = null, var detail: List<Detail>? = null) {
    class Detail(var deduction_price: String? = null)
}
