package com.belvelio.appointment.core

import com.belvelio.appointment.core.model.Product
import com.belvelio.appointment.core.model.StaffService
import com.belvelio.appointment.model.ProjectDetail
import com.elvelio.baselibrary.BaseView

/**
 * @Description: 预约View层
 */
interface AppointmentView: BaseView {
    /**
     * 设置员工信息
     */
    fun setStaffInfoAndProject(staffService: StaffService)

    /**
     * 设置员工项目
     */
    fun setStaffProduct(product: Product)

    /**
     * 设置项目详情
     */
    fun setProductDetail(projectDetail: ProjectDetail)
}
