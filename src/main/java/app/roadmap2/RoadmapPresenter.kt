package app.roadmap2

import android.content.Context
import app.zenlarel.RoadMapEntry
import app.zenlarel.TableType
import app.game.base.BagOwner2
import app.game.result.GameTableModel
import app.session2.DisposeManager
import b0.d.f0.a

/**
 * Publishes roadmap entries and the shuffle state to observers through two subjects.
 */
class RoadmapPresenter(ctx: Context) : BagOwner2 {

    override val bag = DisposeManager.newActiveBag()

    private var roadsSubject: b0.d.h0.a<List<RoadMapEntry>>
    private var shuffleSubject: b0.d.h0.a<Boolean>

    init {
        roadsSubject = b0.d.h0.a.i()
        shuffleSubject = b0.d.h0.a.d(false)
    }

    fun getRoadsSubject(): b0.d.h0.a<List<RoadMapEntry>> {
        return roadsSubject
    }

    fun getShuffleSubject(): b0.d.h0.a<Boolean> {
        return shuffleSubject
    }


    override fun bind(case: GameTableModel) {
        bag.a()
        // Shuffle updates pass only when the table type is not Sedie.
        val shuffle: b0.d.n_2<Boolean> =
            case.shuffle.b(b0.d.g0.a.b()).a(b0.d.b0.k<Boolean> { case.tableType != TableType.Sedie })

        // Both true and false are forwarded unchanged.
        shuffle.a(onNext = { isActive ->
            if (isActive) {
                getShuffleSubject().onNext(true)

            } else {

                getShuffleSubject().onNext(false)
                    }
        }).a(bag)
    }




}
