/*
 * Exposes the repository's news LiveData as is, adding no filtering, mapping or threading.
 */
package app.home2

import androidx.lifecycle.LiveData
import app.home.HomeRepository
import bbin.mobile.data.source.local.news.NewsEntity

class NewsUseCase(private val homeInteractor: HomeRepository) {
    fun loadNews(): LiveData<List<NewsEntity>> = homeInteractor.getNewsList()
}
