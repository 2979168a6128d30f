package app.home2

import app.home.HomeRepository

// 仅在构造时接收 homeInteractor，不保留引用
class HomeInteractorHolder(homeInteractor: HomeRepository)
