package com.jalvimex.mine.model

// About screen's model: no data
import com.jalvimex.base.model.BaseLiveDataModel

class AboutModel : BaseLiveDataModel()
